/*
 * Gson reads an order list under data and a message string. The list getter and setter are named
 * getOrderHistroyModelData and setOrderHistroyModelData, but they work on data.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class OrderHistroyModel {

    @SerializedName("data")
    @JvmField var data: List<OrderHistroyModelData>? = null

    @SerializedName("message")
    @JvmField var message: String? = null

    fun getOrderHistroyModelData(): List<OrderHistroyModelData>? {
        return data
    }

    fun setOrderHistroyModelData(data: List<OrderHistroyModelData>) {
        this.data = data
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }

}
