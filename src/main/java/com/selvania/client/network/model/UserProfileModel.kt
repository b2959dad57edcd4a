package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Profile response wrapper. Any key missing from the JSON stays null.
 */
class UserProfileModel{
    @SerializedName("statuscode")
    private var statuscode: Int? = null
    @SerializedName("message")
    private var message: String? = null
    @SerializedName("data")
    private var data: UserProfileModelData? = null

    fun getStatusCode(): Int? {
        return statuscode
    }

    fun setStatusCode(statuscode: Int) {
        this.statuscode = statuscode
    }

    fun getData(): UserProfileModelData? {
        return data
    }

    /**
     * Unlike the other setters, this one accepts null, so data can be cleared.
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
