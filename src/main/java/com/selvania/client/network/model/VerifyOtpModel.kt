/*
 * Wraps the reply to an OTP check: a message, a status code, a session token and a nested
 * VerifyOtpModelData user record, each left null when its key is absent. The otp property lacks
 * @JvmField, so Java sees it through Kotlin's generated getOtp and setOtp, and that setter accepts
 * null.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class VerifyOtpModel {

    @SerializedName("data")
    @JvmField var data: VerifyOtpModelData? = null

    @SerializedName("message")
    @JvmField var message: String? = null

    /**
     * Unlike the other fields, this one has no accessor pair. It stays null when the
     * response has no "otp" key.
     */
    @SerializedName("otp")
    var otp: Int? = null

    @SerializedName("session_token")
    @JvmField var sessionToken: String? = null

    /**
     * The JSON key is spelled "statuscode"; a fractional number there makes Gson's parse fail
     * rather than leaving this null.
     */
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null

    fun getData(): VerifyOtpModelData? {
        return data
    }

    fun setData(data: VerifyOtpModelData) {
        this.data = data
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }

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
}
