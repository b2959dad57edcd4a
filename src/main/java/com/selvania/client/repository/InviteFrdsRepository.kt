/*
 * Fetches invite-friends data for a token and returns it as LiveData that a Retrofit callback
 * fills later. Every outcome becomes an InviteFrdsModel whose status tells observers what
 * happened: the server's own status, or "fail" for transport errors and non-2xx replies.
 */
package com.selvania.client.repository

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.InviteFrdsModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InviteFrdsRepository {
    fun getInviteFrdsData(token:String): LiveData<InviteFrdsModel> {
        // Returned before the request finishes; observers get a value only once one of the
        // callbacks assigns it.
        val data = MutableLiveData<InviteFrdsModel>()
        try {
            BaseURL.lanService.getInviteFrds(token).enqueue(object : Callback<InviteFrdsModel> {
                    override fun onFailure(call: Call<InviteFrdsModel>, t: Throwable) {
                        // Retrofit also reports network errors and body conversion errors here, so
                        // both give a model whose only field set is status "fail".
                        val webserviceResponse = InviteFrdsModel().apply {
                            this.status = "fail"
                        }
                        data.value = webserviceResponse
                    }

                    override fun onResponse(call: Call<InviteFrdsModel>, response: Response<InviteFrdsModel>) {
                        // These logs record the request URL, whether the reply was 2xx, and the
                        // HTTP message.
                        Log.i("InviteFrds","" +response.raw().request().url())
                        Log.i("InviteFrds","" +response.isSuccessful)
                        Log.i("InviteFrds","" +response.message())
                        if (response.isSuccessful) {
                            Log.i("InviteFrds","" +response.body()!!.status)
                            val webserviceResponse = InviteFrdsModel()
                            // The match ignores case, so "SUCCESS" counts too; a null status
                            // compares false and takes the else branch.
                            if(response.body()!!.status.equals("success",true)){
                                // Each field is copied with !!, so a success reply must carry all
                                // six of them.
                                webserviceResponse.status = response.body()!!.status!!
                                webserviceResponse.userId = response.body()!!.userId!!
                                webserviceResponse.earnAmount = response.body()!!.earnAmount!!
                                webserviceResponse.joinFriendList = response.body()!!.joinFriendList!!
                                webserviceResponse.offerMessage = response.body()!!.offerMessage!!
                                webserviceResponse.referralCode = response.body()!!.referralCode!!
                                data.value = webserviceResponse
                            }else{
                                // Other statuses are passed through with only status set, so
                                // observers see the server's own value.
                                webserviceResponse.status = response.body()!!.status!!
                                data.value = webserviceResponse
                            }
                        } else {
                            // A non-2xx reply is reported with the same "fail" status as a
                            // transport failure.
                            val webserviceResponse = InviteFrdsModel()
                            webserviceResponse.status = "fail"
                            data.value = webserviceResponse
                        }
                    }
                }
            )
        } catch (e: Exception) {
            // Reached only if creating or enqueuing the call throws; errors inside the callbacks
            // happen later and do not come here.
            e.printStackTrace()
        }

        return data
    }


}
