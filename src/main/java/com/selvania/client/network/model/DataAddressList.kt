/*
 * Holds one saved address from the "data" array of a GetAddressModel reply. Coordinates are
 * nullable doubles, and every field stays null when its key is absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class DataAddressList {
    @SerializedName("address")
    @JvmField var address: String? =null
    /**
     * The JSON key "id" lands in addressId, which getid reads and setId writes.
     */
    @SerializedName("id")
    @JvmField var addressId: String?=null
    @SerializedName("lat")
    @JvmField var lat:Double?=null
    /**
     * The JSON key "lng" lands in a property named long, which getLong and setLong reach.
     */
    @SerializedName("lng")
    @JvmField var long:Double?=null
    @SerializedName("landmark")
    @JvmField var landmark:String?=null
    @SerializedName("locality")
    @JvmField var locality:String?=null

    fun getLandmark(): String? {
        return landmark
    }

    fun setLandmark(landmark: String) {
        this.landmark = landmark
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLocality(): String? {
        return locality
    }

    fun setLocality(locality: String) {
        this.locality = locality
    }

    fun getLong(): Double? {
        return long
    }

    fun setLong(lng: Double) {
        this.long = lng
    }

    fun getLat(): Double? {
        return lat
    }

    fun setLat(lat: Double) {
        this.lat = lat
    }

    fun getid(): String? {
        return addressId
    }

    fun setId(addressId: String) {
        this.addressId = addressId
    }
}
