/*
 * Offers OTP verification to the UI through one VerifyOtpRepository. Both public methods forward
 * otp, mobile and the latitude/longitude pair to the same repository call and return its LiveData.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.repository.VerifyOtpRepository

class VerifyOtpViewModel(application: Application) : AndroidViewModel(application) {
    private var verifyOtpRepository: VerifyOtpRepository = VerifyOtpRepository(application)


    //  VERIFY OTP FOR NUMBER
    fun verifyOTP(
        otp: String, mobile: String,
        lat: Double, lng: Double
    ): LiveData<VerifyOtpModel> {

        return verifyOtpRepository.verifyCredentials(otp, mobile, lat, lng)

    }

    //  VERIFY  NUMBER FOR OTP
    fun verifyCredentials(
        otp: String, mobile: String,
        lat: Double, lng: Double
    ): LiveData<VerifyOtpModel> {

        return verifyOtpRepository.verifyCredentials(otp, mobile, lat, lng)

    }


}
