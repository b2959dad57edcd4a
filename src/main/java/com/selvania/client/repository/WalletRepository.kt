/*
 * Fetches a user's wallet through the lanService getWallet call and hands the outcome back as
 * LiveData. The request is queued asynchronously, so the LiveData is returned empty and receives
 * exactly one value later from the Retrofit callback. That value is always a one-item list holding
 * a WalletModel. It is fully filled with balance and order entries when the server replies
 * "success", carries only the server's status for any other reply, and has status "fail" when the
 * HTTP call is unsuccessful or the request fails outright.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.WalletModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WalletRepository {
    /**
     * Each call starts a new request and returns a new LiveData, so observers of an earlier call's
     * LiveData never see this result.
     */
    fun getWalletData(token:String): LiveData<List<WalletModel>>{
        val walletResponseList: ArrayList<WalletModel> = ArrayList()
        val dataWalletList: ArrayList<WalletModel.WalletModelData> = ArrayList()
        val walletData: MutableLiveData<List<WalletModel>> = MutableLiveData()

        try {
            // Retrofit on Android runs these callbacks on the main thread, which is why they can
            // assign walletData.value directly instead of posting it.
            BaseURL.lanService.getWallet(token).enqueue(object : Callback<WalletModel> {
                override fun onResponse( call: Call<WalletModel>,response: Response<WalletModel>) {
                    Log.i("Wallet", "" + response.raw().request().url())
                    Log.i("Wallet", "" + response.isSuccessful)
                    Log.i("Wallet", "" + response.message())
                    if (response.isSuccessful) {
                        Log.i("Wallet", "" + response.body()!!.status)
                        val model = WalletModel()
                        // Only a "success" reply fills the other fields. A null data list, entry
                        // field or balance throws at its !!.
                        if (response.body()!!.status == "success") {
                            // Each server entry is copied into a new WalletModelData with its four
                            // order fields; an empty data list gives a model with no orders.
                            for (i in 0 until response.body()?.data!!.size) {
                                val modelData = WalletModel.WalletModelData()
                                modelData.orderDateTime= response.body()?.data?.get(i)?.orderDateTime!!
                                modelData.orderNumber= response.body()?.data?.get(i)?.orderNumber!!
                                modelData.orderPrice= response.body()?.data?.get(i)?.orderPrice!!
                                modelData.orderProcess= response.body()?.data?.get(i)?.orderProcess!!
                                dataWalletList.add(modelData)
                            }
                            model.status = response.body()!!.status!!
                            // userName, walletId and walletImage may be null; the screen reads
                            // none of them.
                            model.userName = response.body()!!.userName
                            model.walletId = response.body()!!.walletId
                            model.walletBalance = response.body()!!.walletBalance!!
                            model.walletImage = response.body()!!.walletImage
                            model.data = dataWalletList
                            walletResponseList.add(model)
                            walletData.value = walletResponseList
                        } else {
                            model.status = response.body()!!.status!!
                            walletResponseList.add(model)
                            walletData.value = walletResponseList
                        }
                    } else {
                        // A non-2xx HTTP code is reported the same way as a network failure, with
                        // status "fail".
                        val model = WalletModel()
                        model.status = "fail"
                        walletResponseList.add(model)
                        walletData.value = walletResponseList
                    }
                }

                override fun onFailure(call: Call<WalletModel>, t: Throwable) {
                    val model = WalletModel()
                    model.status = "fail"
                    walletResponseList.add(model)
                    walletData.value = walletResponseList
                }

            })
        }
        catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        return walletData
    }
}
