/*
 * Sends the OTP, the mobile number and the current position to the verify endpoint through the
 * shared Retrofit service, and hands the outcome back as LiveData. verifyCredentials creates an
 * empty LiveData and an address list, enqueues the call and returns at once. The callback fills
 * the LiveData later. A verified response is copied field by field into new model objects, and ISR
 * accounts get a single blank address. Any other message becomes an "Otp is not correct" result,
 * and a transport failure becomes statusCode 500.
 */
package com.selvania.client.repository

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.selvania.client.network.api.BaseURL
import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.network.model.VerifyOtpModelData
import com.selvania.client.network.model.VerifyOtpModelProfileAddress
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each verifyCredentials call builds its own LiveData and address list, so separate calls never
 * share result objects.
 */
class VerifyOtpRepository(var application: Application) {

    /**
     * Observers get a value only after the request answers, because the returned LiveData starts
     * empty. When the message is "verified" but the HTTP status is not successful, no value is set
     * at all.
     */
    fun verifyCredentials(
        otp: String,
        mobile: String,
        lat: Double,
        lng: Double
    ): LiveData<VerifyOtpModel> {

        val verifyResult = MutableLiveData<VerifyOtpModel>()
        // This list is created once per call and captured by the callback. Whichever verified
        // branch runs fills it and attaches it to the result data.
        val profileAddress_array_list =
            java.util.ArrayList<VerifyOtpModelProfileAddress>()
        // The try covers only building and enqueueing the request. Code inside the callback runs
        // later, outside this block, so exceptions thrown there are not caught here.
        try {



            // Location is sent as "[lat,lng]"
            val location = "[" + lat + "," + lng + "]"
            // Doubles are concatenated with their default text form. For example, lat 12.5 and lng
            // 77.25 give "[12.5,77.25]".
            val call: Call<VerifyOtpModel> = BaseURL.service.verifyOtp(otp, mobile,location)
            // Retrofit on Android delivers onResponse and onFailure on the main thread, which is
            // what allows the callbacks to set .value directly instead of posting it.
            call.enqueue(object : Callback<VerifyOtpModel> {
                override fun onResponse(
                    call: Call<VerifyOtpModel>,
                    response: Response<VerifyOtpModel>
                ) {

                    // The body's message text decides the branch, and it is checked before the
                    // HTTP status. A null body or message compares as not equal to "verified", so
                    // it falls through to the "Otp is not correct" result.
                    if (response.body()?.message.equals("verified")) {

                        if (response.isSuccessful) {
                            Log.i("Location", "" + response.raw().request().url())


                            // ISR accounts get a single empty profile address
                            if (response.body()?.data?.role == "ISR") {
                                // New model objects are filled from the response instead of
                                // forwarding the parsed body. otp, sessionToken, message, id,
                                // contactNumber and role are required through !!, which throws
                                // NullPointerException if any of them is absent.
                                val verify_otp_model =
                                    VerifyOtpModel()
                                val verify_otp_model_data =
                                    VerifyOtpModelData()
                                val verify_otp_model_profileAddress =
                                    VerifyOtpModelProfileAddress()
                                verify_otp_model.statusCode = response.code()
                                verify_otp_model.otp = response.body()?.otp!!
                                verify_otp_model.sessionToken =
                                    response.body()?.sessionToken!!
                                verify_otp_model.message = response.body()?.message!!

                                verify_otp_model_data.id = response.body()?.data?.id!!
                                // A missing fcm or profile image is stored as the literal text
                                // "null", and a missing email as a fixed address. This keeps these
                                // fields non-null for whoever reads the result.
                                if (response.body()?.data?.fcm != null) {
                                    verify_otp_model_data.fcm = response.body()?.data?.fcm!!
                                }else{
                                    verify_otp_model_data.fcm = "null"
                                }
                                verify_otp_model_data.contactNumber =
                                    response.body()?.data?.contactNumber!!
                                if (response.body()?.data?.email != null) {
                                    verify_otp_model_data.email = response.body()?.data?.email!!
                                }else{
                                    verify_otp_model_data.email = "user@example.com"
                                }
                                verify_otp_model_data.role = response.body()?.data?.role!!
                                if (response.body()?.data?.userProfileImage != null) {
                                    verify_otp_model_data.userProfileImage =
                                        response.body()?.data?.userProfileImage!!
                                }else{
                                    verify_otp_model_data.userProfileImage = "null"
                                }

                                // The added address keeps its default field values, so an ISR
                                // result always holds exactly one address entry, whatever the
                                // server sent.
                                profileAddress_array_list.add(verify_otp_model_profileAddress)
                                verify_otp_model_data.profileAddress = profileAddress_array_list
                                verify_otp_model.data = verify_otp_model_data
                                verifyResult.value = verify_otp_model


                            }else{
                                Log.i("Location", "" + response.raw().request().url())
                                val verify_otp_model =
                                    VerifyOtpModel()
                                val verify_otp_model_data =
                                    VerifyOtpModelData()
                                // Here statusCode is taken from the HTTP response, not from the
                                // body, so it reflects the transport status code.
                                verify_otp_model.statusCode = response.code()
                                verify_otp_model.otp = response.body()?.otp!!
                                verify_otp_model.sessionToken =
                                    response.body()?.sessionToken!!
                                verify_otp_model.message = response.body()?.message!!

                                verify_otp_model_data.id = response.body()?.data?.id!!
                                if (response.body()?.data?.fcm != null) {
                                    verify_otp_model_data.fcm = response.body()?.data?.fcm!!
                                }else{
                                    verify_otp_model_data.fcm = "null"
                                }
                                verify_otp_model_data.contactNumber =
                                    response.body()?.data?.contactNumber!!
                                if (response.body()?.data?.email != null) {
                                    verify_otp_model_data.email = response.body()?.data?.email!!
                                }else{
                                    verify_otp_model_data.email = "user@example.com"
                                }
                                verify_otp_model_data.role = response.body()?.data?.role!!
                                if (response.body()?.data?.userProfileImage != null) {
                                    verify_otp_model_data.userProfileImage =
                                        response.body()?.data?.userProfileImage!!
                                }else{
                                    verify_otp_model_data.userProfileImage = "null"
                                }

                                // One address object per server address; none when the list is empty.
                                for (i in response.body()?.data?.profileAddress!!.indices) {
                                    val verify_otp_model_profileAddress =
                                        VerifyOtpModelProfileAddress()
                                    // addressId, address, lat and long are required per entry, and
                                    // a null in any of them throws through !!. Only locality has a
                                    // fallback.
                                    verify_otp_model_profileAddress.addressId =
                                        response.body()?.data?.profileAddress?.get(i)?.addressId!!
                                    verify_otp_model_profileAddress.address =
                                        response.body()?.data?.profileAddress?.get(i)?.address!!
                                    if (response.body()?.data?.profileAddress?.get(i)?.locality == null){
                                        // A missing locality is stored as the text "null", the
                                        // same convention used for fcm and the profile image.
                                        verify_otp_model_profileAddress.locality = "null"
                                    }else{
                                        verify_otp_model_profileAddress.locality =
                                            response.body()?.data?.profileAddress?.get(i)?.locality!!
                                    }
                                    verify_otp_model_profileAddress.lat =
                                        response.body()?.data?.profileAddress?.get(i)?.lat!!
                                    verify_otp_model_profileAddress.long =
                                        response.body()?.data?.profileAddress?.get(i)?.long!!
                                    // Entries are appended in server order. For example, two
                                    // server addresses give a two-entry list with the first server
                                    // address at index 0.
                                    profileAddress_array_list.add(verify_otp_model_profileAddress)
                                }


                                verify_otp_model_data.profileAddress = profileAddress_array_list
                                verify_otp_model.data = verify_otp_model_data
                                verifyResult.value = verify_otp_model
                            }

                        }
                    } else {
                        // This branch covers any message other than "verified", including a
                        // missing body. The result carries only the HTTP code and this fixed text,
                        // with no data or token.
                        val verify_otp_model =
                            VerifyOtpModel()
                        verify_otp_model.statusCode = response.code()
                        verify_otp_model.message = "Otp is not correct"
                        verifyResult.value = verify_otp_model
                    }
                }

                // Failures with no usable response, such as a lost connection, a timeout or a body
                // that cannot be parsed, end here. They are reported as statusCode 500 with no
                // message or data.
                override fun onFailure(call: Call<VerifyOtpModel>, t: Throwable) {

                    val verify_otp_model =
                        VerifyOtpModel()
                    verify_otp_model.statusCode = 500
                    verifyResult.value = verify_otp_model

                }
            })


        } catch (e: Exception) {
            e.printStackTrace()

        }

        // The LiveData is returned before the callback has run, so callers must observe it instead
        // of reading value straight away.
        return verifyResult
    }






}
