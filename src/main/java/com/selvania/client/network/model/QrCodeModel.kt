/*
 * Holds a reply read by Gson: a status code, message, session token and a nested QrCodeModelData,
 * each null when its key is absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class QrCodeModel {
    /**
     * The field status is bound to "statuscode", while QrCodeUserExistOrNotModel binds its status
     * to "status".
     */
    @SerializedName("statuscode")
    @JvmField var status: Int? = null

    @SerializedName("message")
    @JvmField var message: String? = null

    @SerializedName("session_token")
    @JvmField var sessionToken: String? = null

    @SerializedName("data")
    @JvmField var data: QrCodeModelData? = null

    fun getStatus(): Int? = status

    fun setStatus(statuscode: Int) {
        this.status = statuscode
    }

    fun getData(): QrCodeModelData? = data

    fun setData(data: QrCodeModelData) {
        this.data = data
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }

    fun getSessionToken(): String? = sessionToken

    fun setSessionToken(sessionToken: String) {
        this.sessionToken = sessionToken
    }
}
