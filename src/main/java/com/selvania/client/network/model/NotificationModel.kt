package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class NotificationModel {
    @SerializedName("data")
    private var dataNotification: List<DataNotification>? = null

    /**
     * The key is "status_code", unlike "statuscode" in LoginModel. Null when absent.
     */
    @SerializedName("status_code")
    private var statuscode: Int? = null

    /**
     * Returns the stored list itself. Null when "data" is absent.
     */
    fun getDataNotification(): List<DataNotification>? {
        return dataNotification
    }

    fun setDataNotification(dataNotification: List<DataNotification>) {
        this.dataNotification = dataNotification
    }

    fun getStatusCode(): Int? {
        return statuscode
    }

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
    }
}
