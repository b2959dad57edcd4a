/*
 * Holds a location as five nullable strings, coordinates included, each bound by Gson to its
 * SerializedName key; QrCodeBody nests one under "location".
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class QrCodeBodyLocation {
    @SerializedName("lat")
    @JvmField var lat: String? = null
    @SerializedName("lng")
    @JvmField var lng: String? = null
    @SerializedName("address")
    @JvmField var address: String? = null
    @SerializedName("locality")
    @JvmField var locality: String? = null
    /**
     * The same lat, lng, address, locality and landmark keys appear in
     * QrCodeModelDataProfileAddressData, which also carries an id.
     */
    @SerializedName("landmark")
    @JvmField var landmark: String? = null

    /**
     * Accessors do no parsing or checking, so coordinate text reaches the JSON as given.
     */
    fun getLat(): String? = lat

    fun setLat(lat: String) {
        this.lat = lat
    }

    fun getLng(): String? = lng

    fun setLng(lng: String) {
        this.lng = lng
    }

    fun getAddress(): String? = address

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLocality(): String? = locality

    fun setLocality(locality: String) {
        this.locality = locality
    }

    fun getLandmark(): String? = landmark

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }
}
