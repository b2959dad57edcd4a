package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Fields are @JvmField so the hand-written getters and setters don't clash with Kotlin's generated
 * accessors. otp is a plain property and has none.
 */
class LoginModel {

    @SerializedName("message")
    @JvmField var message: String? = null

    @SerializedName("otp")
    var otp: Int? = null

    /**
     * The key is "statuscode" here, unlike "status_code" in NotificationModel.
     */
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null

    @SerializedName("session_token")
    @JvmField var sessionToken: String? = null

    @SerializedName("data")
    @JvmField var data: LoginModelData? = null

    fun getSessionToken(): String? {
        return sessionToken
    }

    fun setSessionToken(sessionToken: String) {
        this.sessionToken = sessionToken
    }

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }

    fun getData(): LoginModelData? {
        return data
    }

    fun setData(data: LoginModelData) {
        this.data = data
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }
}
