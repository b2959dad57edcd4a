/*
 * Gson fills one order's customer from the object under customer. lat and lng are kept as strings
 * and are reached through getLat and getLong.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class OrderHistroyModelDataCustomer {
    @SerializedName("name")
    @JvmField var name: String? = null

    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null

    @SerializedName("address")
    @JvmField var address: String? = null

    /**
     * A String field also accepts a JSON number, which Gson turns into its text, so 1.5 and "1.5"
     * both give the string 1.5.
     */
    @SerializedName("lat")
    @JvmField var lat: String? = null

    @SerializedName("lng")
    @JvmField var lng: String? = null

    /**
     * The key here is id, while LoginModelData reads its id from _id.
     */
    @SerializedName("id")
    @JvmField var id: String? = null

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getContactNumber(): String? {
        return contactNumber
    }

    fun setContactNumber(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getAddress(): String? {
        return address
    }

    fun setAddress(address: String) {
        this.address = address
    }

    fun getLat(): String? {
        return lat
    }

    fun setLat(lat: String) {
        this.lat = lat
    }

    fun getLong(): String? {
        return lng
    }

    fun setLong(lng: String) {
        this.lng = lng
    }
}
