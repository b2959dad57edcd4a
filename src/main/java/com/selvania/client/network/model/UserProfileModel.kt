/*
 * Holds a profile reply with a status code, a message and a nested UserProfileModelData object
 * under "data", each null when absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UserProfileModel{
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null
    @SerializedName("message")
    @JvmField var message: String? = null
    @SerializedName("data")
    @JvmField var data: UserProfileModelData? = null

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }

    fun getData(): UserProfileModelData? {
        return data
    }

    /**
     * Unlike the other setters, setData accepts null, so it is the only accessor here that can
     * clear a field.
     */
    fun setData(data: UserProfileModelData?) {
        this.data = data
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String) {
        this.message = message
    }

}
