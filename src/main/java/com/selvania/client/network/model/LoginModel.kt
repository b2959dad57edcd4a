package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Fields stay private so the hand-written getters and setters don't clash with Kotlin's generated
 * accessors. otp is public and has none.
 */
class LoginModel {

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("otp")
    var otp: Int? = null

    /**
     * The key is "statuscode" here, unlike "status_code" in NotificationModel.
     */
    @SerializedName("statuscode")
    private var statuscode: Int? = null

    @SerializedName("session_token")
    private var sessionToken: String? = null

    @SerializedName("data")
    private var data: LoginModelData? = null

    fun getSessionToken(): String? {
        return sessionToken
    }

    fun setSessionToken(sessionToken: String) {
        this.sessionToken = sessionToken
    }

    fun getStatusCode(): Int? {
        return statuscode
    }

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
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
