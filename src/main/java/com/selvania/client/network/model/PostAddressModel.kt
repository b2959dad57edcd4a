package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Status code and message from the server. Each is null when its key is missing.
 */
class PostAddressModel {
    @SerializedName("statuscode")
    private var statuscode: Int? = null

    @SerializedName("message")
    private var message: String? = null

    fun getStatusCode(): Int? = statuscode

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }
}
