/*
 * Fetches the invoices of one order from the remote service and exposes them as LiveData.
 * getInvoiceData enqueues an asynchronous Retrofit call and returns its LiveData at once, before
 * any value is set. When a response arrives, the callback copies each returned item into new
 * InVoiceModel, InVoiceModelProduct and InVoiceModelHub objects and publishes the finished list.
 * Only a response with a code in 200–299 sets a value; another code or a network failure leaves
 * the LiveData without one.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.InVoiceModel
import com.selvania.client.network.model.InVoiceModel.InVoiceModelHub
import com.selvania.client.network.model.InVoiceModel.InVoiceModelProduct
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InvoiceRepository {

    /**
     * Each call builds its own list and LiveData, so two calls never share results; orderId and
     * token go straight to BaseURL.service.getInvoice.
     */
    fun getInvoiceData(orderId: Int, token: String): LiveData<List<InVoiceModel>> {
        val listInVoiceModel = ArrayList<InVoiceModel>()
        val liveData = MutableLiveData<List<InVoiceModel>>()
        // This try covers only building and enqueuing the call, because enqueue returns before the
        // response arrives. Exceptions thrown later inside the callback are not caught here.
        try {
            BaseURL.service.getInvoice(orderId, token).enqueue(object : Callback<List<InVoiceModel>>{
                override fun onResponse(
                    call: Call<List<InVoiceModel>>,
                    response: Response<List<InVoiceModel>>
                ) {
                    // Logs the URL of the request that produced this response, then the order id.
                    Log.i("Invoice","" + response.raw().request().url())
                    Log.i("Invoice","" + orderId)
                    if (response.isSuccessful) {
                        try {
                            // Each item is copied field by field with !!. If any hub, product or
                            // field is null, the catch below ends the whole loop, and observers
                            // get an empty list, not a partial one.
                            response.body()!!.indices.forEach {
                                val inVoiceModel = InVoiceModel()
                                val inVoiceModelProduct = InVoiceModelProduct()
                                val inVoiceModelHub = InVoiceModelHub()
                                inVoiceModelHub.address = response.body()!![it].gethub()!!.address!!
                                inVoiceModelHub.contactNumber = response.body()!![it].gethub()!!.contactNumber!!
                                inVoiceModelHub.email = response.body()!![it].gethub()!!.email!!
                                inVoiceModelProduct.name = response.body()!![it].product!!.name!!
                                inVoiceModelProduct.price = response.body()!![it].product!!.price!!
                                inVoiceModel.product = inVoiceModelProduct
                                inVoiceModel.sethub(inVoiceModelHub)
                                inVoiceModel.cess = response.body()!![it].cess!!
                                inVoiceModel.file = response.body()!![it].file!!
                                inVoiceModel.gstAmount = response.body()!![it].gstAmount!!
                                inVoiceModel.invoiceDate = response.body()!![it].invoiceDate!!
                                inVoiceModel.orderId = response.body()!![it].orderId!!
                                inVoiceModel.quantity = response.body()!![it].quantity!!
                                inVoiceModel.totalAmount = response.body()!![it].totalAmount!!
                                inVoiceModel.shippingAddress = response.body()!![it].shippingAddress!!
                                listInVoiceModel.add(inVoiceModel)
                            }
                            // Setting value directly needs the main thread, and Retrofit on
                            // Android delivers callbacks there by default.
                            liveData.value = listInVoiceModel
                        } catch (e: Exception){
                            e.printStackTrace()
                            liveData.value = ArrayList()
                        }
                    }
                }
                // A network or conversion failure is only logged, and the LiveData gets no value.
                // Observers see the same thing as for a call that is still pending.
                override fun onFailure(call: Call<List<InVoiceModel>>, t: Throwable) {
                    Log.i("Invoice","" + t.message)
                }
            })
        } catch (e : Exception){
            e.printStackTrace()
        }

        // Returned before the callback runs, so callers must observe it rather than read value
        // right away; value stays null until then.
        return liveData
    }
}
