/*
 * Holds the user record nested under "data" in the OTP reply. Its keys and field names match
 * UserProfileModelData, but its addresses parse into VerifyOtpModelProfileAddress, so the two
 * classes are unrelated types and moving data between them means copying field by field.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class VerifyOtpModelData {

    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null

    @SerializedName("email")
    @JvmField var email: String? = null

    @SerializedName("fcm")
    @JvmField var fcm: String? = null

    @SerializedName("id")
    @JvmField var id: String? = null

    /**
     * The JSON key "image" maps to userProfileImage; the setter names its parameter image but
     * writes this same field.
     */
    @SerializedName("image")
    @JvmField var userProfileImage: String? = null

    /**
     * A JSON null inside the array becomes a null entry, so callers must check each element as
     * well as the list itself.
     */
    @SerializedName("profile_address")
    @JvmField var profileAddress: List<VerifyOtpModelProfileAddress?>? = null

    @SerializedName("role")
    @JvmField var role: String? = null

    @SerializedName("username")
    @JvmField var username: String? = null

    fun getContactNumber(): String? {
        return contactNumber
    }

    /**
     * Setters accept only non-null values, so setting a field back to null needs a direct write to
     * the public field.
     */
    fun setContactNumber(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String) {
        this.email = email
    }

    fun getFcm(): String? {
        return fcm
    }

    fun setFcm(fcm: String) {
        this.fcm = fcm
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    fun getUserProfileImage(): String? {
        return userProfileImage
    }

    fun setUserProfileImage(image: String) {
        this.userProfileImage = image
    }

    fun getProfileAddress(): List<VerifyOtpModelProfileAddress?>? {
        return profileAddress
    }

    fun setProfileAddress(profileAddress: List<VerifyOtpModelProfileAddress?>) {
        this.profileAddress = profileAddress
    }

    fun getRole(): String? {
        return role
    }

    fun setRole(role: String) {
        this.role = role
    }

    fun getUsername(): String? {
        return username
    }

    fun setUsername(username: String) {
        this.username = username
    }


}
