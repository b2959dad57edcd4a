package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Upload response wrapper. data is null when the key is missing or null.
 */
class UploadImageToServerModel {
    @SerializedName("data")
    private var data: UploadImageToServerModelData? = null
    @SerializedName("message")
    private var message: String? = null
    @SerializedName("statuscode")
    private var statuscode: Int? = null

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

    fun getData(): UploadImageToServerModelData? {
        return data
    }

    fun setData(data: UploadImageToServerModelData) {
        this.data = data
    }
}
