package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class DataAddressList {
    @SerializedName("address")
    private var address: String? =null
    @SerializedName("id")
    private var addressId: String?=null
    @SerializedName("lat")
    private var lat:Double?=null
    @SerializedName("lng")
    private var lng:Double?=null
    @SerializedName("landmark")
    private var landmark:String?=null
    @SerializedName("locality")
    private var locality:String?=null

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

    fun getid(): String? {
        return addressId
    }

    fun setId(addressId: String) {
        this.addressId = addressId
    }
}
