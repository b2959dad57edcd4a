package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UploadImageToServerModelData {
    @SerializedName("image")
    private var image: String? = null
    @SerializedName("username")
    private var username: String? = null

    fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }

    /**
     * Reads the "image" key, which sits alongside "username".
     */
    fun getUserProfieImage(): String? {
        return image
    }

    fun setUserProfieImage(image: String) {
        this.image = image
    }
}
