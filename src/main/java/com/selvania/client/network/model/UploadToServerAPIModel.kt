package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model holding a user's image, id, address and name.
 */
class UploadToServerAPIModel{

    @SerializedName("image")
    private var image: String? = null
    /**
     * The "id" key is read and written through getUserId and setUserId.
     */
    @SerializedName("id")
    private var id: String? = null
    @SerializedName("address")
    private var address: String? = null
    /**
     * The JSON key "username" fills the property name, which getName and setName expose.
     */
    @SerializedName("username")
    private var name: String? = null

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getUserId(): String? {
        return id
    }

    fun setUserId(id: String) {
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

}
