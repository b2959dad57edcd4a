/*
 * Holds a customer as Gson decodes it from the JSON keys name, address, contact_number, id, lat
 * and lng. All six are nullable strings that stay null when a key is missing. Each field is public
 * through @JvmField and can also be reached through get and set methods.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class Customer{

    @SerializedName("name")
    @JvmField var name:String?=null

    @SerializedName("address")
    @JvmField var address:String?=null

    @SerializedName("contact_number")
    @JvmField var contactNumber:String?=null

    @SerializedName("id")
    @JvmField var id:String?=null

    @SerializedName("lat")
    @JvmField var lat:String?=null

    @SerializedName("lng")
    @JvmField var lng : String?=null

    fun getMobile(): String? {
        return contactNumber
    }

    fun setMobile(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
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

    @Override
    override fun toString(): String {
        // contactNumber and id are left out of this text.
        return "Customer(name=$name, address=$address, lat=$lat, lng=$lng)"
    }
}
