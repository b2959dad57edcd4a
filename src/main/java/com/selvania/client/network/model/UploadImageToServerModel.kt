/*
 * Wraps an upload reply whose "data" key is a nested object parsed into
 * UploadImageToServerModelData, next to a message and a status code. Each field is null when its
 * key is absent, so getData may return null even when statusCode is set.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UploadImageToServerModel {
    @SerializedName("data")
    @JvmField var data: UploadImageToServerModelData? = null
    @SerializedName("message")
    @JvmField var message: String? = null
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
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
