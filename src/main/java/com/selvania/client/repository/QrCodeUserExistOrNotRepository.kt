/*
 * Asks the backend whether a QR code id belongs to an existing retailer and hands the answer back
 * as LiveData. The method returns an empty MutableLiveData at once, and the Retrofit callback
 * later sets a single value on it. That value's status tells observers which case occurred: 200
 * when the message is "success", 400 for any other message or a non-2xx reply, and 500 when the
 * call fails outright. On success a fresh model is built in which a null or blank username or
 * contact number is replaced by fixed default text.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.QrCodeUserExistOrNotModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QrCodeUserExistOrNotRepository {

    /**
     * Each call starts its own request and returns its own LiveData, so nothing is shared between
     * calls; observers see no value until the response or failure arrives.
     */
    fun getQrCodeuserExistOrNotData(uniqueQrID: String): LiveData<QrCodeUserExistOrNotModel> {

        val qrCodeData = MutableLiveData<QrCodeUserExistOrNotModel>()

        BaseURL.service.getQrCodeExistRetailer(uniqueQrID).enqueue(object : Callback<QrCodeUserExistOrNotModel> {

            override fun onResponse(call: Call<QrCodeUserExistOrNotModel>, response: Response<QrCodeUserExistOrNotModel>) {

                if (response.isSuccessful) {

                    // Only the exact lowercase text "success" counts; any other message, e.g.
                    // "failed", takes the 400 branch even though the HTTP reply was 2xx.
                    if (response.body()?.message!! == "success") {

                        // A new model is built rather than passing the body through, so observers
                        // get only status 200 and the normalised username and contact number; the
                        // body's message is not copied.
                        val qrCodeUserExistOrNotReponseModel = QrCodeUserExistOrNotModel()

                        val qrCodeUserExistOrNotReponseModelData = QrCodeUserExistOrNotModel.QrCodeUserExistOrNotModelData()

                        qrCodeUserExistOrNotReponseModel.status = 200

                        // Username rule: null, or text that trims to empty such as "   ", becomes
                        // "Now Retailer"; otherwise the original, untrimmed value is kept.
                        if (response.body()!!.qrCodeUserExistOrNotModelData!!.username != null) {

                            if (response.body()?.qrCodeUserExistOrNotModelData?.username!!.trim().isNotEmpty()) {

                                qrCodeUserExistOrNotReponseModelData.username = response.body()?.qrCodeUserExistOrNotModelData?.username!!
                            } else {
                                qrCodeUserExistOrNotReponseModelData.username = "Now Retailer"
                            }
                        } else {
                            qrCodeUserExistOrNotReponseModelData.username = "Now Retailer"
                        }


                        // Same rule for the contact number, with ten zeros as the fallback.
                        if (response.body()!!.qrCodeUserExistOrNotModelData!!.contactNumber != null) {

                            if (response.body()?.qrCodeUserExistOrNotModelData?.contactNumber!!.trim().isNotEmpty()) {

                                qrCodeUserExistOrNotReponseModelData.contactNumber = response.body()?.qrCodeUserExistOrNotModelData?.contactNumber!!
                            } else {
                                qrCodeUserExistOrNotReponseModelData.contactNumber = "0000000000"
                            }
                        } else {
                            qrCodeUserExistOrNotReponseModelData.contactNumber = "0000000000"
                        }

                        // These logs print the raw body values, not the normalised ones set above.
                        Log.i("userData", "" + response.body()!!.qrCodeUserExistOrNotModelData!!.contactNumber)
                        Log.i("userData", "" + response.body()!!.qrCodeUserExistOrNotModelData!!.username)
                        Log.i("userData", "" + response.body()!!.message)

                        qrCodeUserExistOrNotReponseModel.qrCodeUserExistOrNotModelData = qrCodeUserExistOrNotReponseModelData

                        qrCodeData.value = qrCodeUserExistOrNotReponseModel
                    } else {
                        // A 2xx reply whose message is not "success" is reported as status 400,
                        // carrying the server's own message.
                        val qrCodeUserExistOrNotReponseModel = QrCodeUserExistOrNotModel()
                        qrCodeUserExistOrNotReponseModel.status = 400
                        qrCodeUserExistOrNotReponseModel.message = response.body()?.message!!

                        qrCodeData.value = qrCodeUserExistOrNotReponseModel
                    }


                } else {

                    // Every non-2xx code collapses to 400, so a 404 and a 503 look the same to
                    // observers.
                    val qrCodeUserExistOrNotReponseModel = QrCodeUserExistOrNotModel()
                    qrCodeUserExistOrNotReponseModel.status = 400
                    // error responses carry no parsed body
                    qrCodeUserExistOrNotReponseModel.message = response.body()?.message ?: ""

                    qrCodeData.value = qrCodeUserExistOrNotReponseModel
                }

            }

            // Reached on network or conversion errors; the Throwable is dropped and a fixed
            // message with status 500 is reported.
            override fun onFailure(call: Call<QrCodeUserExistOrNotModel>, t: Throwable) {

                val qrCodeUserExistOrNotReponseModel = QrCodeUserExistOrNotModel()
                qrCodeUserExistOrNotReponseModel.status = 500
                qrCodeUserExistOrNotReponseModel.message = "something went wrong. Please try again"

                qrCodeData.value = qrCodeUserExistOrNotReponseModel
            }
        })

        return qrCodeData
    }

}
