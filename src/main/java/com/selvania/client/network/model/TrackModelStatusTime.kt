package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Times for each order stage, kept as raw strings. Any key missing from the JSON stays null.
 */
class TrackModelStatusTime{
    @SerializedName("cancelled_time")
    private var cancelledTime: String? = null
    @SerializedName("dispatched_time")
    private var dispatchedTime: String? = null
    @SerializedName("delivered_time")
    private var deliveredTime: String? = null
    @SerializedName("created_time")
    private var createdTime: String? = null
    /**
     * The key must stay "alloted_time", exactly as written here, or the value stays null.
     */
    @SerializedName("alloted_time")
    private var allotedTime: String? = null

    fun getCreated(): String? {
        return createdTime
    }

    fun setCreated(createdTime: String) {
        this.createdTime = createdTime
    }

    fun getAlloted(): String? {
        return allotedTime
    }

    fun setAlloted(allotedTime: String) {
        this.allotedTime = allotedTime
    }

    fun getDispatched(): String? {
        return dispatchedTime
    }

    fun setDispatched(dispatchedTime: String) {
        this.dispatchedTime = dispatchedTime
    }

    fun getDelivered(): String? {
        return deliveredTime
    }

    fun setDelivered(deliveredTime: String) {
        this.deliveredTime = deliveredTime
    }

    /**
     * Returns the "cancelled_time" value.
     */
    fun getCancellled(): String? {
        return cancelledTime
    }

    fun setCancellled(cancelledTime: String) {
        this.cancelledTime = cancelledTime
    }


}
