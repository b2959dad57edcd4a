/*
 * Sends a user's registration or login details to the server and reports the outcome as LiveData
 * of LoginModel. A mobile number shorter than ten characters is rejected locally without any
 * request. Otherwise the details and a single address are packed into a RegisterUser and posted
 * asynchronously. The callbacks turn transport failures, successful replies and error replies into
 * a new LoginModel whose message and status code the caller reads.
 */
package com.selvania.client.repository

import android.app.Application
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.LoginModel
import com.selvania.client.network.model.ProfileAddress
import com.selvania.client.network.model.RegisterUser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidationRepository(var application: Application)  {

    fun validateCredentials(
        username: String, email: String,
        mobile: String,loginmode :String, fcm:String,device : String,
        address : String,locality : String,lat : Double,lng : Double,userprofile :String ,signedBy :String
    ): LiveData<LoginModel> {
        val loginServices = MutableLiveData<LoginModel>()
        // Only the length is checked: "98765" (5 characters) fails, while any ten characters pass,
        // digits or not. This value is set synchronously, so observers see it at once.
        if (mobile.length < 10) {
            val beanUsers = LoginModel()
            beanUsers.message = "Invalid Mobile"
            loginServices.value = beanUsers

        } else {

            val registerUser = RegisterUser()
            registerUser.email = email
            registerUser.contactNumber =mobile
            registerUser.device = device
            registerUser.fcm = fcm
            registerUser.username = username
            registerUser.loginMode = loginmode
            registerUser.userProfile = userprofile
            registerUser.setsignedBy(signedBy)

            // The address arguments become exactly one ProfileAddress in the list sent to the
            // server.
            val bean = ProfileAddress()

            bean.address = address
            bean.locality = locality
            bean.lat = lat
            bean.long = lng

            val profileAddress = ArrayList<ProfileAddress>()

            profileAddress.add(bean)

            registerUser.profileAddress = profileAddress

            // Only the enqueue is guarded; exceptions inside the callbacks happen later, outside
            // this try.
            try {

                BaseURL.service.login(registerUser).enqueue(object : Callback<LoginModel> {
                    override fun onFailure(call: Call<LoginModel>, t: Throwable) {
                        val loginModel = LoginModel()
                        // 500 is set here on a transport failure, not taken from a server reply.
                        loginModel.statusCode = 500
                        loginModel.message = t.message ?: ""
                        loginServices.value = loginModel
                    }

                    override fun onResponse(call: Call<LoginModel>, response: Response<LoginModel>) {
                        Log.i("Url", "" + response.raw().request().url())
                        if (response.isSuccessful) {
                            val loginModel = LoginModel()
                            loginModel.statusCode = response.code()
                            // message and sessionToken are copied only when present and non-empty;
                            // otherwise they keep LoginModel's defaults, so callers should check
                            // sessionToken before using it.
                            if (response.body()?.message.isNullOrEmpty()) {
                            } else {
                                loginModel.message = response.body()?.message!!
                            }
                            if (response.body()?.sessionToken.isNullOrEmpty()) {

                            } else {
                                loginModel.sessionToken = response.body()?.sessionToken!!
                            }
                            // Posted from the callback, which Retrofit runs on the main thread on
                            // Android, as setting value requires.
                            loginServices.value = loginModel
                        } else {
                            // Any non-2xx code, such as 401 or 404, gets the same sign-up message;
                            // the real code is kept in statusCode so callers can tell the cases
                            // apart.
                            val loginModel = LoginModel()
                            loginModel.statusCode = response.code()
                            loginModel.message = "You are not registered.Please signup"
                            loginServices.value = loginModel
                        }

                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return loginServices
    }


}
