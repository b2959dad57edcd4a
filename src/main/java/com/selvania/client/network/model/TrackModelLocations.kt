/*
 * Holds a tracked position with its id, status and time, as Gson reads them from the keys named on
 * each field.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class TrackModelLocations{

    @SerializedName("id")
    @JvmField var id: String? = null
    /**
     * lng and lat are nullable Double, so a missing coordinate reads as null rather than 0.0, and
     * callers must check both before using them as a position.
     */
    @SerializedName("lng")
    @JvmField var lng: Double? = null
    @SerializedName("lat")
    @JvmField var lat: Double? = null
    @SerializedName("status")
    @JvmField var status: String? = null
    /**
     * time is kept as the raw JSON string.
     */
    @SerializedName("time")
    @JvmField var time: String? = null

    fun getLat(): Double? {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getLng(): Double? {
        return lng
    }

    fun setLng(lng: Double) {
        this.lng = lng
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getTime(): String? {
        return time
    }

    fun setTime(time: String) {
        this.time = time
    }

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

}
