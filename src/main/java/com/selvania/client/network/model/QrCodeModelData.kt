/*
 * Holds a user record read by Gson: identity and contact strings, two flags and a list of profile
 * addresses of the nested type. Fields map to their SerializedName keys. Strings and the list stay
 * null when a key is absent, while the two Boolean flags start as false and keep that value unless
 * the JSON sets them.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class QrCodeModelData {
    @SerializedName("id")
    @JvmField var id: String? = null

    @SerializedName("contact_number")
    @JvmField var contactNumber: String? = null

    @SerializedName("email")
    @JvmField var email: String? = null

    /**
     * The field FCM is bound to the lower-case "fcm" key and reached by getFCM and setFCM.
     */
    @SerializedName("fcm")
    @JvmField var FCM: String? = null

    @SerializedName("image")
    @JvmField var image: String? = null

    @SerializedName("role")
    @JvmField var role: String? = null

    @SerializedName("username")
    @JvmField var username: String? = null

    /**
     * The field activie is bound to "isActive". Because it starts as false, a missing key reads as
     * false, and only an explicit JSON null makes it null.
     */
    @SerializedName("isActive")
    @JvmField var activie: Boolean? = false

    /**
     * verified follows the same rule for "isVerified".
     */
    @SerializedName("isVerified")
    @JvmField var verified: Boolean? = false

    /**
     * Null when the key is absent and an empty list when the array is empty; the two cases differ.
     */
    @SerializedName("profile_address")
    @JvmField var profileAddress: List<QrCodeModelDataProfileAddressData>? = null

    fun getId(): String? = id

    fun setId(id: String) {
        this.id = id
    }

    fun getContactNumber(): String? = contactNumber

    fun setContactNumber(contactNumber: String) {
        this.contactNumber = contactNumber
    }

    fun getEmail(): String? = email

    fun setEmail(email: String) {
        this.email = email
    }

    fun getFCM(): String? = FCM

    fun setFCM(fcm: String) {
        this.FCM = fcm
    }

    fun getImage(): String? = image

    fun setImage(image: String) {
        this.image = image
    }

    fun getUsername(): String? = username

    fun setUsername(username: String) {
        this.username = username
    }

    fun getActivie(): Boolean? = activie

    fun setActivie(isActive: Boolean) {
        this.activie = isActive
    }

    fun getProfileAddress(): List<QrCodeModelDataProfileAddressData>? = profileAddress

    fun setProfileAddress(profileAddress: List<QrCodeModelDataProfileAddressData>) {
        this.profileAddress = profileAddress
    }

    fun getRole(): String? = role

    fun setRole(role: String) {
        this.role = role
    }

    fun getVerified(): Boolean? = verified

    fun setVerified(isVerified: Boolean) {
        this.verified = isVerified
    }


    /**
     * Declared without inner, so it compiles to a static nested class that Gson can build with no
     * outer QrCodeModelData instance. Each profile address has a string id and string coordinates.
     */
    class QrCodeModelDataProfileAddressData {
        @SerializedName("id")
        @JvmField var id: String? = null
        @SerializedName("lat")
        @JvmField var lat: String? = null
        @SerializedName("lng")
        @JvmField var lng: String? = null
        @SerializedName("address")
        @JvmField var address: String? = null
        @SerializedName("locality")
        @JvmField var locality: String? = null
        @SerializedName("landmark")
        @JvmField var landmark: String? = null

        fun getId(): String? = id

        fun setId(id: String) {
            this.id = id
        }

        fun getLat(): String? = lat

        fun setLat(lat: String) {
            this.lat = lat
        }

        fun getLng(): String? = lng

        fun setLng(lng: String) {
            this.lng = lng
        }

        fun getAddress(): String? = address

        fun setAddress(address: String) {
            this.address = address
        }

        fun getLocality(): String? = locality

        fun setLocality(locality: String) {
            this.locality = locality
        }

        fun getLandmark(): String? = landmark

        fun setLandmark(landmark: String) {
            this.landmark = landmark
        }
    }
}
