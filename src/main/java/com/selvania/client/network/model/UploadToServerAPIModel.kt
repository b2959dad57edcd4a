/*
 * Holds the image, id, address and username values that Gson maps to and from JSON by the key
 * named on each field.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UploadToServerAPIModel{

    @SerializedName("image")
    @JvmField var image: String? = null
    /**
     * The key "id" is stored as userId and "username" as name, so getName and setName read and
     * write the JSON username.
     */
    @SerializedName("id")
    @JvmField var userId: String? = null
    @SerializedName("address")
    @JvmField var address: String? = null
    @SerializedName("username")
    @JvmField var name: String? = null

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getUserId(): String? {
        return userId
    }

    fun setUserId(id: String) {
        this.userId = id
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
