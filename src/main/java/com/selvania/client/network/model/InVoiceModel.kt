package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InVoiceModel {
    @SerializedName("cess_amount")
    @Expose
    private var cess_amount: Int? = null

    @SerializedName("orderId")
    @Expose
    private var orderId: Int? = null

    @SerializedName("invoice_date")
    @Expose
    private var invoice_date: String? = null

    @SerializedName("shipping_address")
    @Expose
    private var shipping_address: String? = null

    @SerializedName("hub")
    @Expose
    private var hub: InVoiceModelHub? = null

    @SerializedName("product")
    @Expose
    private var product: InVoiceModelProduct? = null

    @SerializedName("file")
    @Expose
    private var file: String? = null

    @SerializedName("total_amount")
    @Expose
    private var total_amount: Int? = null

    @SerializedName("gst_amount")
    @Expose
    private var gst_amount: Int? = null

    @SerializedName("quantity")
    @Expose
    private var quantity: Int? = null

    fun getProduct(): InVoiceModelProduct? {
        return product
    }

    fun setProduct(product: InVoiceModelProduct) {
        this.product = product
    }

    fun gethub(): InVoiceModelHub? {
        return hub
    }

    fun sethub(hub: InVoiceModelHub) {
        this.hub = hub
    }

    fun getOrderId(): Int? {
        return orderId
    }

    fun setOrderId(orderId: Int) {
        this.orderId = orderId
    }

    fun getInvoiceDate(): String? {
        return invoice_date
    }

    fun setInvoiceDate(invoice_date: String) {
        this.invoice_date = invoice_date
    }

    fun getShippingAddress(): String? {
        return shipping_address
    }

    fun setShippingAddress(shipping_address: String) {
        this.shipping_address = shipping_address
    }

    fun getFile(): String? {
        return file
    }

    fun setFile(file: String) {
        this.file = file
    }

    fun getCess(): Int? {
        return cess_amount
    }

    fun setCess(cess_amount: Int) {
        this.cess_amount = cess_amount
    }

    fun getTotalAmount(): Int? {
        return total_amount
    }

    fun setTotalAmount(total_amount: Int) {
        this.total_amount = total_amount
    }

    fun getGSTAmount(): Int? {
        return gst_amount
    }

    fun setGSTAmount(gst_amount: Int) {
        this.gst_amount = gst_amount
    }

    fun getQuantity(): Int? {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }


    class InVoiceModelHub {

        @SerializedName("email")
        @Expose
        private var email: String? = null

        @SerializedName("address")
        @Expose
        private var address: String? = null

        @SerializedName("contact_number")
        @Expose
        private var contact_number: String? = null

        fun getContactNumber(): String? {
            return contact_number
        }

        fun setContactNumber(contact_number: String) {
            this.contact_number = contact_number
        }

        fun getEmail(): String? {
            return email
        }

        fun setEmail(email: String) {
            this.email = email
        }

        fun getAddress(): String? {
            return address
        }

        fun setAddress(address: String) {
            this.address = address
        }
    }
    class InVoiceModelProduct {

        @SerializedName("sku_name")
        @Expose
        private var sku_name: String? = null

        @SerializedName("price")
        @Expose
        private var price: Int? = null

        fun getName(): String? {
            return sku_name
        }

        fun setName(sku_name: String) {
            this.sku_name = sku_name
        }

        fun getPrice(): Int? {
            return price
        }

        fun setPrice(price: Int) {
            this.price = price
        }
    }
}
