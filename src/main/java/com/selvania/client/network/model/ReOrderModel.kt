/*
 * Wraps a reply read by Gson: a status code from "statuscode", a message and a ReOrderModelData
 * under "data", each null when its key is absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ReOrderModel {
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null
    @SerializedName("message")
    @JvmField var message: String? = null
    @SerializedName("data")
    @JvmField var data: ReOrderModelData? = null

    /**
     * Setters take non-null values, so none can clear a field.
     */
    fun getStatusCode(): Int? = statusCode

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }

    fun getData(): ReOrderModelData? = data

    fun setData(data: ReOrderModelData) {
        this.data = data
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }
}
