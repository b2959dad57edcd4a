/*
 * Gson reads a list under data and an integer under status_code, and each stays null when its key
 * is absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class NotificationModel {
    @SerializedName("data")
    @JvmField var dataNotification: List<DataNotification>? = null

    /**
     * The key is status_code with an underscore, while LoginModel reads statuscode.
     */
    @SerializedName("status_code")
    @JvmField var statusCode: Int? = null

    fun getDataNotification(): List<DataNotification>? {
        return dataNotification
    }

    fun setDataNotification(dataNotification: List<DataNotification>) {
        this.dataNotification = dataNotification
    }

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }
}
