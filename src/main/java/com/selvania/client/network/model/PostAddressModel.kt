/*
 * Holds a status code and message read by Gson from the "statuscode" and "message" keys; both stay
 * null when a key is absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class PostAddressModel {
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null

    @SerializedName("message")
    @JvmField var message: String? = null

    fun getStatusCode(): Int? = statusCode

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }
}
