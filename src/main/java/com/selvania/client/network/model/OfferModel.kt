/*
 * Gson reads a status string and a list of offers, and each element of data becomes an
 * OfferModelData filled from camelCase keys. Every field carries @Expose, so all of them are still
 * parsed when Gson is set to skip fields without it.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferModel {

    @Expose
    @SerializedName("data")
    @JvmField var data: List<OfferModelData>? = null

    @Expose
    @SerializedName("status")
    @JvmField var status: String? = null

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getData(): List<OfferModelData>? {
        return data
    }

    /**
     * Assigns the given list to data, despite the parameter name product.
     */
    fun setData(product: List<OfferModelData>) {
        data = product
    }

    /**
     * The class is nested without inner, so it holds no reference to an OfferModel and Gson can
     * build it on its own.
     */
    class OfferModelData {
        @Expose
        @SerializedName("offerId")
        @JvmField var offerId: Int? = null

        @Expose
        @SerializedName("offerPic")
        @JvmField var offerPic: String? = null

        @Expose
        @SerializedName("offerDetails")
        @JvmField var offerDetails: String? = null

        @Expose
        @SerializedName("offerBrandName")
        @JvmField var offerBrandName: String? = null

        /**
         * The JSON key is offerProductname with a lowercase n, while the field and its getter and
         * setter spell it ProductName.
         */
        @Expose
        @SerializedName("offerProductname")
        @JvmField var offerProductName: String? = null

        fun getOfferBrandName(): String? {
            return offerBrandName
        }

        fun setOfferBrandName(offerBrandName: String) {
            this.offerBrandName = offerBrandName
        }

        fun getOfferProductName(): String? {
            return offerProductName
        }

        fun setOfferProductName(offerProductname: String) {
            this.offerProductName = offerProductname
        }

        fun getOfferDetails(): String? {
            return offerDetails
        }

        fun setOfferDetails(offerDetails: String) {
            this.offerDetails = offerDetails
        }

        fun getOfferId(): Int? {
            return offerId
        }

        fun setOfferId(offerId: Int) {
            this.offerId = offerId
        }

        fun getOfferPic(): String? {
            return offerPic
        }

        fun setOfferPic(offerPic: String) {
            this.offerPic = offerPic
        }

    }
}
