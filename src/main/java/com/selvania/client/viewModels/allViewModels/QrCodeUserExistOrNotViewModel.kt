/*
 * Checks through QrCodeUserExistOrNotRepository whether a user exists for a QR id, and returns the
 * LiveData result.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.QrCodeUserExistOrNotModel
import com.selvania.client.repository.QrCodeUserExistOrNotRepository

class QrCodeUserExistOrNotViewModel(application: Application) : AndroidViewModel(application) {
    private var qrCodeUserExistOrNotRepository = QrCodeUserExistOrNotRepository()

    /**
     * Unlike the other calls in this package, no session token is sent, only the QR id.
     */
    fun getQrcodeUserExistorNot(uniqueQrID: String): LiveData<QrCodeUserExistOrNotModel> {
        return qrCodeUserExistOrNotRepository.getQrCodeuserExistOrNotData(uniqueQrID)
    }
}
