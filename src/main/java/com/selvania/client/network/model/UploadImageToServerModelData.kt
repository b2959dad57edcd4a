/*
 * Holds the username and image string from the upload reply's data object.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UploadImageToServerModelData {
    /**
     * The JSON key "image" fills userProfieImage, which is reached through getUserProfieImage and
     * setUserProfieImage.
     */
    @SerializedName("image")
    @JvmField var userProfieImage: String? = null
    @SerializedName("username")
    @JvmField var username: String? = null

    fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }

    fun getUserProfieImage(): String? {
        return userProfieImage
    }

    fun setUserProfieImage(image: String) {
        this.userProfieImage = image
    }
}
