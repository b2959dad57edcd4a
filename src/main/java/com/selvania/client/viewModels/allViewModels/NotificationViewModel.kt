/*
 * Fetches the notification list for a session token through NotificationRepository and exposes it
 * as LiveData.
 */
package com.selvania.client.viewModels.allViewModels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import com.selvania.client.network.model.NotificationModel
import com.selvania.client.repository.NotificationRepository

class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    private var notificationRepository: NotificationRepository = NotificationRepository()

    /**
     * Each call asks the repository again, so observers should attach to each returned object.
     */
    fun getNotificationData(token: String): LiveData<List<NotificationModel>> {
        return notificationRepository.getNotificationData(token)
    }
}
