package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OfferModel {

    @Expose
    @SerializedName("data")
    private var data: List<OfferModelData>? = null

    /**
     * Status is text here, not a numeric code as in LoginModel.
     */
    @Expose
    @SerializedName("status")
    private var status: String? = null

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getData(): List<OfferModelData>? {
        return data
    }

    fun setData(product: List<OfferModelData>) {
        data = product
    }

    /**
     * This is a nested class, not an inner one, so Gson can build it without an OfferModel
     * instance.
     */
    class OfferModelData {
        @Expose
        @SerializedName("offerId")
        private var offerId: Int? = null

        @Expose
        @SerializedName("offerPic")
        private var offerPic: String? = null

        @Expose
        @SerializedName("offerDetails")
        private var offerDetails: String? = null

        @Expose
        @SerializedName("offerBrandName")
        private var offerBrandName: String? = null

        @Expose
        @SerializedName("offerProductname")
        private var offerProductname: String? = null

        fun getOfferBrandName(): String? {
            return offerBrandName
        }

        fun setOfferBrandName(offerBrandName: String) {
            this.offerBrandName = offerBrandName
        }

        /**
         * Reads the "offerProductname" key, which has a lowercase n in the JSON name.
         */
        fun getOfferProductName(): String? {
            return offerProductname
        }

        fun setOfferProductName(offerProductname: String) {
            this.offerProductname = offerProductname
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
