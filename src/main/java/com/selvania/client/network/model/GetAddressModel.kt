/*
 * Wraps the getAddress reply: a "data" list of DataAddressList entries and a "message" string.
 */
package com.selvania.client.network.model

import androidx.room.ColumnInfo

import com.google.gson.annotations.SerializedName

class GetAddressModel{

    @SerializedName("data")
    @ColumnInfo(name = "data")
    @JvmField var dataAddressList: List<DataAddressList>? =null

    @SerializedName("message")
    @ColumnInfo(name = "message")
    @JvmField var message:String?=null

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun getDataAddressList(): List<DataAddressList>? {
        return dataAddressList
    }

    fun setDataAddressList(data: List<DataAddressList>) {
        this.dataAddressList = data
    }
}
