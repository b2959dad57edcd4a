package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * This response uses the status key for its code rather than statuscode.
 */
class QrCodeUserExistOrNotModel {
    @SerializedName("status")
    private var status: Int? = null

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("data")
    private var data: QrCodeUserExistOrNotModelData? = null

    fun getStatus(): Int? = status

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }

    /**
     * These long accessor names wrap the plain data key.
     */
    fun getQrCodeUserExistOrNotModelData(): QrCodeUserExistOrNotModelData? = data

    fun setQrCodeUserExistOrNotModelData(data: QrCodeUserExistOrNotModelData) {
        this.data = data
    }

    /**
     * Declared without inner, so Gson can build it on its own. It holds only the username and
     * contact number.
     */
    class QrCodeUserExistOrNotModelData {
        @SerializedName("username")
        private var username: String? = null

        @SerializedName("contact_number")
        private var contactNumber: String? = null

        fun getContactNumber(): String? = contactNumber

        fun setContactNumber(contactNumber: String) {
            this.contactNumber = contactNumber
        }

        fun getUsername(): String? = username

        fun setUsername(username: String) {
            this.username = username
        }
    }
}
