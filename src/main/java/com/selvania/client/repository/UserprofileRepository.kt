/*
 * Fetches the signed-in user's profile from the server with a token and hands it back as LiveData
 * that is filled in asynchronously when the Retrofit callback runs. The request method returns its
 * LiveData at once, and observers see a value only after onResponse; they see nothing if the
 * request fails in transport. A successful reply is copied field by field into fresh model
 * objects, with defaults for a few optional fields, and profile addresses are copied only when the
 * role is not "ISR". The class also holds an address DAO taken from the app database when it is
 * built with an Application.
 */
package com.selvania.client.repository

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvania.client.database.dao.AddressDao
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.UserProfileModel
import com.selvania.client.network.model.UserProfileModelData
import com.selvania.client.network.model.UserProfileModelProfileAddress

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserprofileRepository {


    /**
     * Stays null with the no-argument constructor and is set only by the Application constructor.
     */
    private var addressDao: AddressDao? = null

    constructor(application: Application) {

        // The db!! on the next line makes this constructor throw if getInstance returns null.
        val db = NowDataBase.getInstance(application)

        addressDao = db!!.addressInfoDao()


    }

    /**
     * Builds the repository without touching the database, leaving addressDao null.
     */
    constructor()


//Server Communication
    fun getUserProfile(token: String): LiveData<UserProfileModel>? {
        // Returned before the request completes; its value is set later from onResponse and stays
        // unset if onFailure runs.
        val userProfile = MutableLiveData<UserProfileModel>()
        // A new list is made for each call and filled only in the non-ISR branch, so addresses
        // from different requests never mix.
        var profileAddressList = ArrayList<UserProfileModelProfileAddress>()

        // The try covers only creating and enqueueing the call; exceptions thrown later inside the
        // callbacks are not caught here.
        try {
            BaseURL.service.userprofile(token).enqueue(object : Callback<UserProfileModel> {
                // A transport failure is only logged and no value is posted, so observers of the
                // LiveData get no signal.
                override fun onFailure(call: Call<UserProfileModel>, t: Throwable) {
                    Log.d("Repository", "Failed:::" + t.cause + ":" + t.message)
                }

                override fun onResponse(
                    call: Call<UserProfileModel>,
                    response: Response<UserProfileModel>
                ) {
                    Log.i("UserProfileUrl", "" + response.raw().request().url())
                    if (response.isSuccessful) {

                        val role = response.body()?.data?.role
                        // Users with role "ISR" get a profile whose profileAddress is never
                        // assigned in this branch; every other role, including a null role, goes
                        // through the address copy below.
                        if(role == "ISR"){

                            val userProfileModel = UserProfileModel()
                            // message, role, contactNumber, id and username are read with !!, so a
                            // reply missing any of them throws a NullPointerException in the
                            // callback instead of posting a value.
                            userProfileModel.message = response.body()?.message!!
                            userProfileModel.statusCode = response.code()

                            val userProfileData = UserProfileModelData()

                            // A null email is replaced by a fixed placeholder address, so email is
                            // never null in the result.
                            userProfileData.email = if(response.body()?.data?.email != null){
                                response.body()?.data?.email!!
                            } else {"user@mail.example"}

                            userProfileData.role = response.body()?.data?.role!!
                            userProfileData.contactNumber = response.body()?.data?.contactNumber!!
                            // fcm and userProfileImage fall back to the literal text "null", not a
                            // Kotlin null, so consumers must compare against that string.
                            userProfileData.fcm = response.body()?.data?.fcm ?: "null"
                            userProfileData.userProfileImage = response.body()?.data?.userProfileImage ?: "null"
                            userProfileData.id = response.body()?.data?.id!!
                            userProfileData.username = response.body()?.data?.username!!


                            userProfileModel.data = userProfileData

                            // Setting value directly works because Retrofit delivers Android
                            // callbacks on the main thread.
                            userProfile.value = userProfileModel

                        }else{
                            val userProfileModel = UserProfileModel()
                            userProfileModel.message = response.body()?.message!!
                            userProfileModel.statusCode = response.code()

                            val userProfileData = UserProfileModelData()

                            // size!! makes a missing address list throw, while an empty list just
                            // skips the loop and yields no addresses.
                            for (count in 0 until response.body()?.data?.profileAddress?.size!!) {
                                val bean = UserProfileModelProfileAddress()
                                bean.id = response.body()?.data?.profileAddress?.get(count)?.id!!
                                bean.lat = response.body()?.data?.profileAddress?.get(count)?.lat!!
                                bean.address = response.body()?.data?.profileAddress?.get(count)?.address!!
                                bean.long = response.body()?.data?.profileAddress?.get(count)?.long!!
                                // Example: a locality of "" is not non-empty but is blank, so it
                                // becomes "null"; a locality of "  " is non-empty, so it is kept
                                // with its spaces.
                                bean.locality =
                                    if (response.body()?.data?.profileAddress?.get(count)?.locality!!.isNotEmpty()) {
                                        response.body()?.data?.profileAddress?.get(count)?.locality!!
                                    } else if (response.body()?.data?.profileAddress?.get(count)?.locality!!.isBlank()) {
                                        "null"
                                    } else {
                                        response.body()?.data?.profileAddress?.get(count)?.locality!!
                                    }
                                profileAddressList.add(bean)
                            }

                            userProfileData.role = response.body()?.data?.role!!
                            userProfileData.profileAddress = profileAddressList

                            userProfileData.email = if(response.body()?.data?.email != null){
                                response.body()?.data?.email!!
                            } else {"user@mail.example"}

                            userProfileData.contactNumber = response.body()?.data?.contactNumber!!
                            userProfileData.fcm = response.body()?.data?.fcm ?: "null"
                            userProfileData.userProfileImage = response.body()?.data?.userProfileImage ?: "null"
                            userProfileData.id = response.body()?.data?.id!!
                            userProfileData.username = response.body()?.data?.username!!

                            userProfileModel.data = userProfileData

                            userProfile.value = userProfileModel
                        }


                    } else {
                        // For a non-2xx reply only message is set to "Failed"; statusCode and data
                        // keep the model's defaults.
                        val userProfileModel = UserProfileModel()
                        userProfileModel.message = "Failed"
                        userProfile.value = userProfileModel
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return userProfile
    }


}
