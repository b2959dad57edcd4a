/*
 * Holds contact, name, string coordinates, a unique id and a nested QrCodeBodyLocation for Gson,
 * each bound to its SerializedName key and null until set.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class QrCodeBody {
    /**
     * The field mobileNumber maps to "contact_number", and setMobileNumber takes its argument as
     * contactNumber.
     */
    @SerializedName("contact_number")
    @JvmField var mobileNumber: String? = null
    @SerializedName("name")
    @JvmField var name: String? = null
    /**
     * Coordinates here are Strings, so any number must be turned into text before setLat or
     * setLng.
     */
    @SerializedName("lat")
    @JvmField var lat: String? = null
    @SerializedName("lng")
    @JvmField var lng: String? = null
    /**
     * The key is "uniqueID", with a capital ID.
     */
    @SerializedName("uniqueID")
    @JvmField var uniqueId: String? = null
    @SerializedName("location")
    @JvmField var location: QrCodeBodyLocation? = null

    fun getLat(): String? = lat

    fun setLat(lat: String) {
        this.lat = lat
    }

    fun getLng(): String? = lng

    fun setLng(lng: String) {
        this.lng = lng
    }

    fun getMobileNumber(): String? = mobileNumber

    fun setMobileNumber(contactNumber: String) {
        this.mobileNumber = contactNumber
    }

    fun getUniqueId(): String? = uniqueId

    fun setUniqueId(uniqueID: String) {
        this.uniqueId = uniqueID
    }

    fun getName(): String? = name

    fun setName(name: String) {
        this.name = name
    }

    fun getLocation(): QrCodeBodyLocation? = location

    fun setLocation(location: QrCodeBodyLocation) {
        this.location = location
    }
}
