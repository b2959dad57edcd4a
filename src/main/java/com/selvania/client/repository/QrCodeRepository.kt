/*
 * Sends a QR code body with a token through the shared Retrofit service and reports the outcome
 * through LiveData. The LiveData starts empty and gets its value once, when the asynchronous
 * callback runs. If a 2xx reply carries the message "verified", its fields are copied into a fresh
 * QrCodeModel, and fixed defaults replace blank strings and a missing address list. Any other
 * message, an HTTP error status or a transport failure yields a model holding only a status and a
 * message. Callers must observe the returned LiveData rather than read its value at once.
 */
package com.selvania.client.repository

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.QrCodeBody
import com.selvania.client.network.model.QrCodeModel
import com.selvania.client.network.model.QrCodeModelData
import com.selvania.client.network.model.QrCodeModelData.QrCodeModelDataProfileAddressData
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no state of its own; every call creates its own LiveData and address list, so results of
 * separate calls never mix.
 */
class QrCodeRepository
{
    fun getQrCodeData(
        token: String,
        qrCodeBody: QrCodeBody
    ): LiveData<QrCodeModel>
    {
        // Its value stays null until one of the callbacks sets it; Retrofit on Android runs
        // enqueue callbacks on the main thread, which is why plain value assignment is used
        // instead of postValue.
        val qrCodeData = MutableLiveData<QrCodeModel>()
        // Filled by either the loop or the empty-list branch and attached to the data object only
        // after one of them has run.
        val profileAddressArraylist = ArrayList<QrCodeModelDataProfileAddressData>()

        // enqueue returns at once; exactly one of onResponse or onFailure runs later for this
        // call.
        BaseURL.service.postQrcode(token,qrCodeBody).enqueue(object :
            Callback<QrCodeModel>
        {
            override fun onResponse(call: Call<QrCodeModel>, response: Response<QrCodeModel>)
            {
                // isSuccessful is true for codes 200 through 299; everything else goes to the
                // error-body branch.
                if(response.isSuccessful)
                {
                    // Exact, case-sensitive match, so "Verified" takes the 400 branch; the body
                    // and its message are unwrapped with !!, so a null there throws inside the
                    // callback.
                    if(response.body()!!.message!! == "verified")
                    {
                        // A new model is built rather than handing the body on, so that the
                        // defaults below can replace blank fields.
                        val qrCodeModel = QrCodeModel()
                        val qrCodeModelData = QrCodeModelData()
                        val qrCodeModelDataProfileAddressData = QrCodeModelDataProfileAddressData()

                        // The statuses 200, 400 and 500 mark the outcome of a 2xx reply or a failed
                        // call; only an HTTP error status is passed on as it is.
                        qrCodeModel.status=200
                        // activie and contactNumber are copied without the blank check the later
                        // string fields get.
                        qrCodeModelData.activie=response.body()!!.data!!.activie!!
                        qrCodeModelData.contactNumber=response.body()!!.data!!.contactNumber!!

                        // Missing or blank fields fall back to default values
                        if(response.body()!!.data!!.email!=null && response.body()!!.data!!.email!!.trim().isNotEmpty())
                        {
                            qrCodeModelData.email=response.body()!!.data!!.email!!
                        }
                        else
                        {
                            qrCodeModelData.email="support@company.example"
                        }

                        // A blank check uses the trimmed text, but the untrimmed original is
                        // stored, so " a.png " keeps its spaces while "   " gets the default.
                        if(response.body()!!.data!!.image!=null && response.body()!!.data!!.image!!.trim().isNotEmpty())
                        {
                            qrCodeModelData.image=response.body()!!.data!!.image!!
                        }
                        else
                        {
                            qrCodeModelData.image="http://cdn.example/assets/img/logo.png"
                        }

                        if(response.body()!!.data!!.FCM!=null && response.body()!!.data!!.FCM!!.trim().isNotEmpty())
                        {
                            qrCodeModelData.FCM=response.body()!!.data!!.FCM!!
                        }
                        else
                        {
                            // This is the four-letter text "null", not a Kotlin null, so code
                            // reading FCM must compare strings to detect the fallback.
                            qrCodeModelData.FCM="null"
                        }

                        if(response.body()!!.data!!.username!=null && response.body()!!.data!!.username!!.trim().isNotEmpty())
                        {
                            qrCodeModelData.username=response.body()!!.data!!.username!!
                        }
                        else
                        {
                            qrCodeModelData.username="App User"
                        }

                        qrCodeModel.message=response.body()!!.message!!
                        qrCodeModel.sessionToken=response.body()!!.sessionToken!!
                        qrCodeModelData.id=response.body()!!.data!!.id!!
                        qrCodeModelData.role=response.body()!!.data!!.role!!
                        qrCodeModelData.verified=response.body()!!.data!!.verified!!

                        // A null or empty profileAddress takes the default branch below.
                        if(!response.body()!!.data!!.profileAddress.isNullOrEmpty())
                        {
                            // The loop below visits indexes 0 until s; for three addresses it
                            // reads 0, 1 and 2.
                            val s = response.body()?.data?.profileAddress!!.size

                            // One entry per address, in the server's order
                            for (i in 0 until s)
                            {
                                // Each pass creates its own object, which shadows the one from the
                                // outer scope; that outer object is used only by the empty-list
                                // branch.
                                val qrCodeModelDataProfileAddressData = QrCodeModelDataProfileAddressData()

                                if(response.body()!!.data!!.profileAddress!![i].address!=null && response.body()!!.data!!.profileAddress!![i].address!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.address=response.body()!!.data!!.profileAddress!![i].address!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.address="12 Example Road,Sample City"
                                }

                                if(response.body()!!.data!!.profileAddress!![i].id!=null && response.body()!!.data!!.profileAddress!![i].id!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.id=response.body()!!.data!!.profileAddress!![i].id!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.id="5f131ae003f1b008e59qwe3r"
                                }

                                if(response.body()!!.data!!.profileAddress!![i].landmark!=null && response.body()!!.data!!.profileAddress!![i].landmark!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.landmark=response.body()!!.data!!.profileAddress!![i].landmark!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.landmark="Sample City"
                                }

                                // Coordinates stay strings here; the "0.0" fallback means
                                // consumers must parse them and cannot tell a real zero from a
                                // missing value.
                                if(response.body()!!.data!!.profileAddress!![i].lat!=null && response.body()!!.data!!.profileAddress!![i].lat!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.lat=response.body()!!.data!!.profileAddress!![i].lat!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.lat="0.0"
                                }

                                if(response.body()!!.data!!.profileAddress!![i].lng!=null && response.body()!!.data!!.profileAddress!![i].lng!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.lng=response.body()!!.data!!.profileAddress!![i].lng!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.lng="0.0"
                                }
                                // locality falls back to the same text as address, not to the
                                // landmark default.
                                if(response.body()!!.data!!.profileAddress!![i].locality!=null && response.body()!!.data!!.profileAddress!![i].locality!!.trim().isNotEmpty())
                                {
                                    qrCodeModelDataProfileAddressData.locality=response.body()!!.data!!.profileAddress!![i].locality!!
                                }
                                else
                                {
                                    qrCodeModelDataProfileAddressData.locality="12 Example Road,Sample City"
                                }
                                profileAddressArraylist.add(qrCodeModelDataProfileAddressData)
                            }
                        }
                        else
                        {
                            // One placeholder entry with the same defaults as the per-field
                            // fallbacks above, so consumers can read index 0 without a size check.
                            qrCodeModelDataProfileAddressData.lng="0.0"
                            qrCodeModelDataProfileAddressData.lat="0.0"
                            qrCodeModelDataProfileAddressData.landmark="Sample City"
                            qrCodeModelDataProfileAddressData.id="5f131ae003f1b008e59qwe3r"
                            qrCodeModelDataProfileAddressData.address="12 Example Road,Sample City"
                            qrCodeModelDataProfileAddressData.locality="12 Example Road,Sample City"
                            profileAddressArraylist.add(qrCodeModelDataProfileAddressData)
                        }

                        // profileAddress always holds at least one entry.
                        qrCodeModelData.profileAddress=profileAddressArraylist
                        qrCodeModel.data=qrCodeModelData
                        // Setting the value notifies any active observers of the returned
                        // LiveData.
                        qrCodeData.value=qrCodeModel
                    }
                    else
                    {
                        // For a 2xx reply with any other message, data and sessionToken keep
                        // whatever QrCodeModel sets by default, and only status and message are
                        // filled.
                        val qrCodeModel = QrCodeModel()
                        qrCodeModel.status=400
                        qrCodeModel.message=response.body()!!.message!!
                        qrCodeData.value=qrCodeModel
                    }
                }
                else
                {
                    // An HTTP error status passes on its code and the server's message from the
                    // error body.
                    val qrCodeModel = QrCodeModel()
                    qrCodeModel.status=response.code()
                    // Reads the "message" key from the JSON error body; a 404 with {"message":"Not
                    // found"} gives status 404 and "Not found", while a null, non-JSON or keyless
                    // body falls into the catch and yields the generic text.
                    qrCodeModel.message=try { JSONObject(response.errorBody()!!.string()).getString("message") } catch (e: Exception) { "something went wrong. Please try again" }
                    qrCodeData.value=qrCodeModel
                }
            }
            override fun onFailure(call: Call<QrCodeModel>, t: Throwable)
            {
                // Only the throwable's message is logged; the string concatenation turns a null
                // message into the text "null".
                Log.i("QrCode",""+t.message)
                val qrCodeModel = QrCodeModel()
                // A server reply with HTTP 500 also arrives as status 500 through the error
                // branch, so status alone does not show whether any reply was received.
                qrCodeModel.status=500
                qrCodeModel.message="something went wrong. Please try again"
                qrCodeData.value=qrCodeModel
            }

        })
        // Returned before either callback has run, so the value is still null at this point.
        return qrCodeData
    }
}
