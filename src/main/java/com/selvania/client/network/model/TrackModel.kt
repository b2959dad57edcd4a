/*
 * Holds one tracking response: a status string and code plus two nested objects, with status_time
 * parsed into TrackModelStatusTime and location into TrackModelLocations. Gson fills the fields by
 * their @SerializedName keys and leaves any absent one null. The accessors only read or replace
 * those fields.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class TrackModel{

    @SerializedName("status")
    @JvmField var status: String? = null
    @SerializedName("statuscode")
    @JvmField var statusCode: Int? = null
    @SerializedName("status_time")
    @JvmField var statusTime: TrackModelStatusTime? = null
    /**
     * The single JSON object "location" fills locations.
     */
    @SerializedName("location")
    @JvmField var locations: TrackModelLocations? = null

    fun getStatusCode(): Int? {
        return statusCode
    }

    fun setStatusCode(statuscode: Int) {
        this.statusCode = statuscode
    }

    fun getStatusTime(): TrackModelStatusTime? {
        return statusTime
    }

    fun setStatusTime(statusTime: TrackModelStatusTime) {
        this.statusTime = statusTime
    }

    fun getLocations(): TrackModelLocations? {
        return locations
    }

    fun setLocations(locations: TrackModelLocations) {
        this.locations = locations
    }

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

}
