package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps one ReOrderModelData under data. data is null when that key is absent.
 */
class ReOrderModel {
    @SerializedName("statuscode")
    private var statuscode: Int? = null
    @SerializedName("message")
    private var message: String? = null
    @SerializedName("data")
    private var data: ReOrderModelData? = null

    /**
     * Reads the statuscode key, the same key QrCodeModel uses.
     */
    fun getStatusCode(): Int? = statuscode

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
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
