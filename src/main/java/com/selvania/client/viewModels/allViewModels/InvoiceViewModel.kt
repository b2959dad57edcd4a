/*
 * Gets the invoice lines of one order from InvoiceRepository, using the order id and session
 * token, and returns the repository's LiveData as it is.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.InVoiceModel
import com.selvania.client.repository.InvoiceRepository

class InvoiceViewModel(application: Application) : AndroidViewModel(application) {
    private var invoiceRepository: InvoiceRepository = InvoiceRepository()

    fun getInvoiceData(orderId: Int, token: String): LiveData<List<InVoiceModel>> {
        return invoiceRepository.getInvoiceData(orderId,token)
    }
}
