/*
 * Sends a QrCodeBody with the session token through QrCodeRepository and returns the server's
 * QrCodeModel as LiveData.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.QrCodeBody
import com.selvania.client.network.model.QrCodeModel
import com.selvania.client.repository.QrCodeRepository

class QrCodeViewModel(application: Application) : AndroidViewModel(application) {
    private var qrCodeRepository: QrCodeRepository = QrCodeRepository()

    /**
     * The body is passed on unchanged, and each call starts a new request.
     */
    fun getQrCodeData(token: String, qrCodeBody: QrCodeBody): LiveData<QrCodeModel> {
        return qrCodeRepository.getQrCodeData(token,qrCodeBody)
    }
}
