package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Upload response in which "data" is a plain string, unlike UploadImageToServerModel, where it is
 * an object.
 */
class UploadImageModel{
    @SerializedName("statuscode")
    private var statuscode: Int? = null

    @SerializedName("message")
    private var message: String? = null
    @SerializedName("data")
    private var data: String? = null

    fun getStatusCode(): Int? {
        return statuscode
    }

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun getData(): String? {
        return data
    }

    fun setData(data: String) {
        this.data = data
    }

}
