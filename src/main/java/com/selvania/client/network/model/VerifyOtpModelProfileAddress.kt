/*
 * Holds one address from the user record in the OTP reply, which Gson parses into public nullable
 * fields with get and set methods.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class VerifyOtpModelProfileAddress {

    @SerializedName("address")
    @JvmField var address: String? = null

    /**
     * The JSON key "id" lands in addressId, so Java callers use getAddressId here, not getId as on
     * UserProfileModelProfileAddress.
     */
    @SerializedName("id")
    @JvmField var addressId: String? = null

    @SerializedName("landmark")
    @JvmField var landmark: String? = null

    @SerializedName("lat")
    @JvmField var lat: Double? = null

    /**
     * The JSON key "lng" fills long. Either coordinate may be null on its own, so check both
     * before using them as a point.
     */
    @SerializedName("lng")
    @JvmField var long: Double? = null

    @SerializedName("locality")
    @JvmField var locality: String? = null

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun getAddressId(): String? {
        return addressId
    }

    fun setAddressId(addressId: String) {
        this.addressId = addressId
    }

    fun getLandmark(): String? {
        return landmark
    }

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }

    fun getLat(): Double? {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getLong(): Double? {
        return long
    }

    fun setLong(lng: Double) {
        this.long = lng
    }

    fun getLocality(): String? {
        return locality
    }

    fun setLocality(locality: String) {
        this.locality = locality
    }
}
