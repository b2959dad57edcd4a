/*
 * Gson maps one saved address from the list under profile_address: _id goes into addressId, and
 * the coordinates are parsed as Double. getLong and setLong work on lng, and every setter takes a
 * non-null value.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class LoginModelProfileAddress {
    @SerializedName("_id")
    @JvmField var addressId: String? = null

    @SerializedName("address")
    @JvmField var address: String? = null

    @SerializedName("landmark")
    @JvmField var landmark: String? = null

    @SerializedName("locality")
    @JvmField var locality: String? = null

    /**
     * These are Double here, unlike the String lat and lng in OrderHistroyModelDataCustomer, so a
     * caller comparing the two must convert one side.
     */
    @SerializedName("lat")
    @JvmField var lat: Double? = null

    @SerializedName("lng")
    @JvmField var lng: Double? = null

    fun getAddressId(): String? {
        return addressId
    }

    fun setAddressId(addressId: String) {
        this.addressId = addressId
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLandmark(): String? {
        return landmark
    }

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }

    fun getLocality(): String? {
        return locality
    }

    fun setLocality(locality: String) {
        this.locality = locality
    }

    fun getLong(): Double? {
        return lng
    }

    fun setLong(lng: Double) {
        this.lng = lng
    }

    fun getLat(): Double? {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }
}
