package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * The top-level lat and lng are separate from those inside location, and nothing keeps them in
 * sync.
 */
class QrCodeBody {
    @SerializedName("contact_number")
    private var contactNumber: String? = null
    @SerializedName("name")
    private var name: String? = null
    @SerializedName("lat")
    private var lat: String? = null
    @SerializedName("lng")
    private var lng: String? = null
    /**
     * Keys are case-sensitive, so this must stay exactly uniqueID.
     */
    @SerializedName("uniqueID")
    private var uniqueID: String? = null
    @SerializedName("location")
    private var location: QrCodeBodyLocation? = null

    fun getLat(): String? = lat

    fun setLat(lat: String) {
        this.lat = lat
    }

    fun getLng(): String? = lng

    fun setLng(lng: String) {
        this.lng = lng
    }

    /**
     * The mobile-number accessors map to the contact_number key.
     */
    fun getMobileNumber(): String? = contactNumber

    fun setMobileNumber(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getUniqueId(): String? = uniqueID

    fun setUniqueId(uniqueID: String) {
        this.uniqueID = uniqueID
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
