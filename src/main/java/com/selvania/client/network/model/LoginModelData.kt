/*
 * Gson fills these fields from the object under LoginModel's data key, matching each
 * @SerializedName. A key that is missing from the JSON leaves its field null. The fields are
 * @JvmField, so Kotlin generates no accessors, and the hand-written get/set pairs below are the
 * only methods. Each setter takes a non-null value, so only a direct field write or parsing can
 * set a field back to null.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class LoginModelData {

    @SerializedName("_id")
    @JvmField var id: String? = null

    @SerializedName("username")
    @JvmField var username: String? = null

    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null

    @SerializedName("email")
    @JvmField var email: String? = null

    @SerializedName("role")
    @JvmField var role: String? = null

    /**
     * Each entry of the JSON array under device becomes one string, and the list stays null when
     * the key is absent.
     */
    @SerializedName("device")
    @JvmField var device: List<String>? = null

    @SerializedName("login_mode")
    @JvmField var loginMode: String? = null

    @SerializedName("image")
    @JvmField var image: String? = null

    /**
     * This otp is separate from LoginModel's own otp field, because it is read from the nested
     * object and not from the top level.
     */
    @SerializedName("otp")
    @JvmField var otp: Int? = null

    @SerializedName("fcm")
    @JvmField var fcm: String? = null

    @SerializedName("profile_address")
    @JvmField var profileAddress: List<LoginModelProfileAddress>? = null

    fun getRole(): String? {
        return role
    }

    fun setRole(role: String) {
        this.role = role
    }

    /**
     * getUserProfile and setUserProfile read and write image, so the JSON key image fills what
     * these methods return.
     */
    fun getUserProfile(): String? {
        return image
    }

    fun setUserProfile(image: String) {
        this.image = image
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getLoginMode(): String? {
        return loginMode
    }

    fun setLoginMode(loginMode: String) {
        this.loginMode = loginMode
    }

    fun getDevice(): List<String>? {
        return device
    }

    fun setDevice(device: List<String>) {
        this.device = device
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

    fun getProfileAddress(): List<LoginModelProfileAddress>? {
        return profileAddress
    }

    fun setProfileAddress(profileAddress: List<LoginModelProfileAddress>) {
        this.profileAddress = profileAddress
    }

    fun getOtp(): Int? {
        return otp
    }

    fun setOtp(otp: Int) {
        this.otp = otp
    }

}
