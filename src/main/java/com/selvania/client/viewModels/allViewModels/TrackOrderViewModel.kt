/*
 * Fetches an order's tracking data through TrackRepository, which is built with the application,
 * and returns it as LiveData.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.TrackModel
import com.selvania.client.repository.TrackRepository

class TrackOrderViewModel(application: Application) : AndroidViewModel(application) {
    private var trackRepository: TrackRepository = TrackRepository(application)

    /**
     * The order id and session token are passed to traceabilityCredentials in that order.
     */
    fun trackvalidateCredentials(order_id: String, session_token: String): LiveData<TrackModel> {
        return trackRepository.traceabilityCredentials(order_id,session_token)
    }
}
