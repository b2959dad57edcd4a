/*
 * Carries a user's registration or profile details between JSON and the app, each field keyed by
 * its @SerializedName and null until set. The explicit get/set methods wrap the public @JvmField
 * fields, and each setter requires a non-null argument.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class RegisterUser{
    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null
    @SerializedName("device")
    @JvmField var device: String? = null
    @SerializedName("login_mode")
    @JvmField var loginMode: String? = null
    /**
     * The signedBy accessors are spelled getsignedBy and setsignedBy, with a lowercase s, and
     * "login_mode" fills loginMode.
     */
    @SerializedName("signedBy")
    @JvmField var signedBy: String? = null
    @SerializedName("email")
    @JvmField var email: String? = null
    @SerializedName("fcm")
    @JvmField var fcm: String? = null
    /**
     * setProfileAddress stores the given list itself, not a copy, so later changes made through
     * that list show up here too.
     */
    @SerializedName("profile_address")
    @JvmField var profileAddress: List<ProfileAddress>? = null
    @SerializedName("username")
    @JvmField var username: String? = null
    /**
     * The JSON key "image" fills userProfile, which getUserProfile and setUserProfile wrap.
     */
    @SerializedName("image")
    @JvmField var userProfile: String? = null

    fun getLoginMode(): String? {
        return loginMode
    }

    fun setLoginMode(loginMode: String) {
        this.loginMode = loginMode
    }

    fun getsignedBy(): String? {
        return signedBy
    }

    fun setsignedBy(signedBy: String) {
        this.signedBy = signedBy
    }

    fun getDevice(): String? {
        return device
    }

    fun setDevice(device: String) {
        this.device = device
    }

    fun getUserProfile(): String? {
        return userProfile
    }

    fun setUserProfile(image: String) {
        this.userProfile = image
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }

    fun getContactNumber(): String? {
        return contactNumber
    }

    fun setContactNumber(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getFcm(): String? {
        return fcm
    }

    fun setFcm(fcm: String) {
        this.fcm = fcm
    }

    fun getProfileAddress(): List<ProfileAddress>? {
        return profileAddress
    }

    fun setProfileAddress(profileAddress: List<ProfileAddress>) {
        this.profileAddress = profileAddress
    }
}
