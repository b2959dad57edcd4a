/*
 * Gets the offer list for a session token from OfferRepository and returns the repository's
 * LiveData without change.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.OfferModel
import com.selvania.client.repository.OfferRepository

class OfferViewModel(application: Application) : AndroidViewModel(application) {
    private var offerRepository = OfferRepository()

    fun getOfferData(token: String): LiveData<List<OfferModel>> {
        return offerRepository.getOfferData(token)
    }
}
