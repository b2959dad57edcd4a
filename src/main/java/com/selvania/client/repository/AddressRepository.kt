/*
 * Sends and fetches a user's delivery addresses through the service in BaseURL and exposes each
 * reply as LiveData. The secondary constructor opens the address DAO from NowDataBase, while the
 * two network methods do not touch the database. getAllPostsAddressDaotoserver copies the reply
 * into a fresh GetAddressModel, filling an absent address or locality with the text "null" and an
 * empty landmark with a placeholder. insertPostAddresstoserver reduces the post reply to a message
 * and a status code. Both methods return their LiveData at once and set it later from a Retrofit
 * callback.
 */
package com.selvania.client.repository

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.database.dao.AddressDao
import com.selvania.client.database.dao.NowDataBase
import com.selvania.client.database.entity.AddressEntity
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.DataAddressList
import com.selvania.client.network.model.GetAddressModel
import com.selvania.client.network.model.PostAddressModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddressRepository(){
    /**
     * Both lateinit fields are set only by the Application constructor. A repository built with
     * the empty primary constructor throws UninitializedPropertyAccessException if either field is
     * read.
     */
    private lateinit var addressDao: AddressDao
    private lateinit var mAllAddress: LiveData<List<AddressEntity>>

    constructor(application: Application) : this() {
        val nowDataBase= NowDataBase.getInstance(application)
        // A null NowDataBase instance or DAO throws NullPointerException here, so construction
        // fails rather than leaving the DAO unset.
        addressDao = nowDataBase?.addressInfoDao()!!
        // If the DAO result is not a LiveData at run time, this cast throws ClassCastException.
        mAllAddress = addressDao.getAllPostsAddressDao() as LiveData<List<AddressEntity>>

    }

    fun getAllPostsAddressDaotoserver(userid:String,token: String): LiveData<List<GetAddressModel>> {
        val addressList = MutableLiveData<List<GetAddressModel>>()
        // Both lists are created per call and captured by the callback. arraylistdata gathers the
        // copied entries, and arraylist holds the single result model.
        val arraylistdata = ArrayList<DataAddressList>()
        val arraylist = ArrayList<GetAddressModel>()
        try {
            Log.i("UrlAddress",""+userid)
        BaseURL.service.getAddress(userid,token)
            .enqueue(object : Callback<GetAddressModel> {
                override fun onResponse(
                    call: Call<GetAddressModel>,
                    response: Response<GetAddressModel>
                ) {

                    Log.i("UrlAddress",""+response.raw().request().url())

                    if(response.isSuccessful) {
                        val model = GetAddressModel()
                        // The body, its message and its address list must be non-null or these !!
                        // throw. Because this runs inside the callback, the outer try does not
                        // catch the exception and no value is set.
                        model.message = response.body()!!.message!!
                        val addressCount = response.body()!!.dataAddressList!!.size
                        for (i in 0 until addressCount) {
                            val mModel = DataAddressList()
                            // An exception from any entry is swallowed, and the entry is still
                            // added with the fields set so far. For example, with a null lat,
                            // address, id and locality are copied, while lat, long and landmark
                            // keep whatever DataAddressList starts with.
                            try {
                                Log.i("UrlAddress",""+response.body()?.dataAddressList?.get(i)?.getid())
                                if (response.body()?.dataAddressList?.get(i)?.address == null) {
                                    mModel.address = "null"
                                } else {
                                    mModel.address =
                                        response.body()?.dataAddressList?.get(i)?.address!!
                                }
                                // id, lat and long have no fallback: a null one throws into the
                                // catch below.
                                mModel.setId(response.body()?.dataAddressList?.get(i)?.getid()!!)
                                if (response.body()?.dataAddressList?.get(i)?.locality == null) {
                                    mModel.locality = "null"
                                } else {
                                    mModel.locality =
                                        response.body()?.dataAddressList?.get(i)?.locality!!
                                }
                                mModel.lat = response.body()?.dataAddressList?.get(i)?.lat!!
                                mModel.long = response.body()?.dataAddressList?.get(i)?.long!!

                                // placeholder only for an empty landmark; a missing one fails the entry
                                if (!response.body()?.dataAddressList?.get(i)?.landmark?.isNotBlank()!! && response.body()!!.dataAddressList!![i].landmark!!.length <= 0) {
                                    mModel.landmark = "Shop no"
                                } else {
                                    mModel.landmark =
                                        response.body()?.dataAddressList?.get(i)?.landmark!!
                                }
                            } catch (e: Exception) {

                            }

                            arraylistdata.add(mModel)
                        }
                        // One model with the message and every address, none for an empty list.
                        model.dataAddressList = arraylistdata
                        arraylist.add(model)
                        // A non-2xx reply skips this block, so the LiveData gets no value for it.
                        addressList.value = arraylist
                    }

                }

                override fun onFailure(call: Call<GetAddressModel>, t: Throwable) {
                    Log.i("UrlAddress",""+t.message)
                    // On failure the empty list is sent, which callers show as "list is empty".
                    addressList.value = arraylist
                }

            })

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return addressList
}

    /**
     * Posts the entity with the token and the JSON content type string. The returned LiveData gets
     * at most one value, from whichever callback runs.
     */
    fun insertPostAddresstoserver(token: String, addressEntity: AddressEntity): LiveData<PostAddressModel> {
        val addressModel = MutableLiveData<PostAddressModel>()
            try {

                BaseURL.service.addressSendToServer(addressEntity,token,"application/json")
                    .enqueue(object : Callback<PostAddressModel> {
                        override fun onResponse(call: Call<PostAddressModel>, response: Response<PostAddressModel>) {
                            if(response.isSuccessful){
                                val mModel= PostAddressModel()
                                // A successful reply must carry a body with a message, or the !!
                                // throws inside the callback and no value is set. statusCode holds
                                // the real HTTP code, such as 200 or 201.
                                mModel.message= response.body()!!.message!!
                                mModel.statusCode= response.code()
                                addressModel.value = mModel
                            }else{
                                // Non-2xx replies are only logged, so observers receive nothing. A
                                // server's own 400 therefore never reaches them.
                                Log.d("Repository","Failed:::")
                            }

                        }

                        override fun onFailure(call: Call<PostAddressModel>, t: Throwable) {
                            val mModel= PostAddressModel()
                            mModel.message="Fail"
                            // This 400 is set locally, so among the values observers receive it
                            // marks a call that never got a reply, such as a network error, not a
                            // server answer.
                            mModel.statusCode= 400
                            addressModel.value = mModel
                            Log.d("Repository","Failed:::"+t.cause+":"+t.message)
                        }
                    })

            }catch (e:Exception){
                e.printStackTrace()
            }
        return addressModel
    }
}
