/*
 * Holds a reply read by Gson with a status, a message and a nested data object carrying a username
 * and contact number, all null when their keys are absent.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class QrCodeUserExistOrNotModel {
    @SerializedName("status")
    @JvmField var status: Int? = null

    @SerializedName("message")
    @JvmField var message: String? = null

    /**
     * The "data" key lands in qrCodeUserExistOrNotModelData, reached through
     * getQrCodeUserExistOrNotModelData.
     */
    @SerializedName("data")
    @JvmField var qrCodeUserExistOrNotModelData: QrCodeUserExistOrNotModelData? = null

    fun getStatus(): Int? = status

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getMessage(): String? = message

    fun setMessage(message: String) {
        this.message = message
    }

    fun getQrCodeUserExistOrNotModelData(): QrCodeUserExistOrNotModelData? = qrCodeUserExistOrNotModelData

    fun setQrCodeUserExistOrNotModelData(data: QrCodeUserExistOrNotModelData) {
        this.qrCodeUserExistOrNotModelData = data
    }

    /**
     * Being a nested class without inner, it needs no outer instance, so Gson can create it on its
     * own.
     */
    class QrCodeUserExistOrNotModelData {
        @SerializedName("username")
        @JvmField var username: String? = null

        @SerializedName("contact_number")
        @JvmField var contactNumber: String? = null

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
