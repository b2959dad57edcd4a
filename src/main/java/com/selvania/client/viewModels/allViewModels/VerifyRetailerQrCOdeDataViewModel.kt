/*
 * Sends retailer details to VerifyOtpRepository and returns a LiveData of VerifyOtpModel for the
 * caller to observe.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.VerifyOtpModel
import com.selvania.client.repository.VerifyOtpRepository

class VerifyRetailerQrCOdeDataViewModel(application: Application) : AndroidViewModel(application) {
    private var verifyOtpRepository: VerifyOtpRepository = VerifyOtpRepository(application)


    fun verify(
        name: String,
        mobile: String,
        qrcode: String,
        address: String,
        lat: Double, lng: Double
    ): LiveData<VerifyOtpModel> {

        // Only name, mobile and the coordinates reach the repository, with name filling its first
        // parameter; qrcode and address are not sent.
        return verifyOtpRepository.verifyCredentials(name, mobile, lat, lng)

    }


}
