/*
 * Holds a customer block that Gson fills from JSON, each @SerializedName key landing in the
 * matching nullable field, which stays null when the key is absent. The get/set pairs read and
 * write those same public fields, so either access path sees one shared value.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ReOrderModelDataCustomer{

    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null
    @SerializedName("name")
    @JvmField var name: String? = null
    /**
     * The JSON key "id" is stored as addressId, and getMobile and getLong expose contactNumber and
     * lng under other names.
     */
    @SerializedName("id")
    @JvmField var addressId: String? = null
    @SerializedName("lng")
    @JvmField var lng: Double? = null
    @SerializedName("lat")
    @JvmField var lat: Double? = null
    @SerializedName("address")
    @JvmField var address: String? = null

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getMobile(): String? {
        return contactNumber
    }

    fun setMobile(contactNumber: String) {
        this.contactNumber = contactNumber
    }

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
