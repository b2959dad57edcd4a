/*
 * Holds the timestamp for each order stage as a raw string, one per "_time" key in the JSON. Each
 * stage field is null until the response carries its key, so a null only shows that the key was
 * absent or null.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class TrackModelStatusTime{
    /**
     * Field names drop the "_time" suffix of their keys. cancellled and its accessors keep that
     * spelling, so calls must use getCancellled and setCancellled.
     */
    @SerializedName("cancelled_time")
    @JvmField var cancellled: String? = null
    @SerializedName("dispatched_time")
    @JvmField var dispatched: String? = null
    @SerializedName("delivered_time")
    @JvmField var delivered: String? = null
    @SerializedName("created_time")
    @JvmField var created: String? = null
    @SerializedName("alloted_time")
    @JvmField var alloted: String? = null

    fun getCreated(): String? {
        return created
    }

    fun setCreated(createdTime: String) {
        this.created = createdTime
    }

    fun getAlloted(): String? {
        return alloted
    }

    fun setAlloted(allotedTime: String) {
        this.alloted = allotedTime
    }

    fun getDispatched(): String? {
        return dispatched
    }

    fun setDispatched(dispatchedTime: String) {
        this.dispatched = dispatchedTime
    }

    fun getDelivered(): String? {
        return delivered
    }

    fun setDelivered(deliveredTime: String) {
        this.delivered = deliveredTime
    }

    fun getCancellled(): String? {
        return cancellled
    }

    fun setCancellled(cancelledTime: String) {
        this.cancellled = cancelledTime
    }


}
