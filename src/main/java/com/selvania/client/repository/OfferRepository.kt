/*
 * Fetches offers for a token and publishes them through LiveData as a one-element list of
 * OfferModel. The callback checks the body's status string. For "success" it copies each offer's
 * brand name, details, picture, id and product name into new OfferModelData items; for any other
 * status it passes that status on with no items. A network failure or a failed copy yields status
 * "fail", so observers decide by status alone. A response code outside 200–299 publishes nothing.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.OfferModel
import com.selvania.client.network.model.OfferModel.OfferModelData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OfferRepository {

    fun getOfferData(token: String):  LiveData<List<OfferModel>>{
        // Assigned in whichever callback runs, before any of its fields are set.
        var offerModel : OfferModel
        val listOfferModel = ArrayList<OfferModel>()
        val offerModelData = ArrayList<OfferModelData>()
        val liveData = MutableLiveData<List<OfferModel>>()
        try {
            // This call uses lanService, not the service used by the other repositories.
            BaseURL.lanService.getOffer(token).enqueue(object : Callback<OfferModel>{
                override fun onResponse(call: Call<OfferModel>, response: Response<OfferModel>) {
                    if (response.isSuccessful) {
                        offerModel = OfferModel()
                        // Only the exact, case-sensitive string "success" takes the copying
                        // branch.
                        if (response.body()!!.status.equals("success")) {
                            try {
                                // A null item or field throws, and the catch below passes the
                                // response on as "fail".
                                for (i in 0 until response.body()?.data?.size!!) {
                                    val offerModelItem = OfferModelData()
                                    offerModelItem.offerBrandName = response.body()?.data?.get(i)?.offerBrandName!!
                                    offerModelItem.offerDetails = response.body()?.data?.get(i)?.offerDetails!!
                                    offerModelItem.offerPic = response.body()?.data?.get(i)?.offerPic!!
                                    offerModelItem.offerId = response.body()?.data?.get(i)?.offerId!!
                                    offerModelItem.offerProductName = response.body()?.data?.get(i)?.offerProductName!!
                                    offerModelData.add(offerModelItem)
                                }
                                // Copied from the body, so on this path the status is "success".
                                offerModel.status = response.body()?.status!!
                                offerModel.data = offerModelData
                                listOfferModel.add(offerModel)
                                liveData.value = listOfferModel
                            } catch (e: Exception) {
                                // offerModel.data is assigned only after the loop, so this model
                                // carries no copied items, just the "fail" status.
                                offerModel.status = "fail"
                                listOfferModel.add(offerModel)
                                liveData.value = listOfferModel
                            }
                        } else {
                            // Any other status, for example "error", is passed on unchanged with
                            // no data.
                            offerModel.status = response.body()?.status!!
                            listOfferModel.add(offerModel)
                            liveData.value = listOfferModel
                        }
                    }
                }
                // A network or conversion failure is reported the same way as a failed copy, with
                // status "fail".
                override fun onFailure(call: Call<OfferModel>, t: Throwable) {
                    Log.i("Offer","" + t.message)
                    offerModel = OfferModel()
                    offerModel.status = "fail"
                    listOfferModel.add(offerModel)
                    liveData.value = listOfferModel
                }
            })
        } catch (e : Exception) {
            e.printStackTrace()
        }

        // Returned before either callback runs; value stays null until a result is published.
        return liveData
    }
}
