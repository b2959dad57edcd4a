/*
 * Holds an image upload reply: a numeric status code, a message, and a data value that Gson reads
 * as a plain string, not a nested object. The accessors just read and replace these fields.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UploadImageModel{
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null

    @SerializedName("message")
    @JvmField var message: String? = null
    @SerializedName("data")
    @JvmField var data: String? = null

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

    fun getData(): String? {
        return data
    }

    fun setData(data: String) {
        this.data = data
    }

}
