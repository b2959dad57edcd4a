/*
 * Holds one address with Double coordinates for Gson, each field bound to its SerializedName key
 * and null until read or set.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ProfileAddress {
    @SerializedName("address")
    @JvmField var address: String? = null

    @SerializedName("lat")
    @JvmField var lat: Double? = null

    /**
     * Bound to "lng" as a Double, unlike the lng fields in QrCodeBody and QrCodeBodyLocation,
     * which hold the same key as a String.
     */
    @SerializedName("lng")
    @JvmField var long: Double? = null

    @SerializedName("locality")
    @JvmField var locality: String? = null

    fun getAddress(): String? = address

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLocality(): String? = locality

    fun setLocality(locality: String) {
        this.locality = locality
    }

    /**
     * getLong and setLong work on the "lng" key. No Long type is involved.
     */
    fun getLong(): Double? = long

    fun setLong(lng: Double) {
        this.long = lng
    }

    fun getLat(): Double? = lat

    fun setLat(lat: Double) {
        this.lat = lat
    }
}
