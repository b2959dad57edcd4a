package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ProfileAddress {
    @SerializedName("address")
    private var address: String? = null

    /**
     * Coordinates are Doubles here, while the QR code models carry them as Strings.
     */
    @SerializedName("lat")
    private var lat: Double? = null

    @SerializedName("lng")
    private var lng: Double? = null

    @SerializedName("locality")
    private var locality: String? = null

    fun getAddress(): String? = address

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLocality(): String? = locality

    fun setLocality(locality: String) {
        this.locality = locality
    }

    /**
     * getLong and setLong work on lng. No Long type is involved.
     */
    fun getLong(): Double? = lng

    fun setLong(lng: Double) {
        this.lng = lng
    }

    fun getLat(): Double? = lat

    fun setLat(lat: Double) {
        this.lat = lat
    }
}
