/*
 * Holds one invoice line from the array that getInvoice returns: order id, date, shipping address,
 * file, quantity and integer amounts, plus nested hub and product objects. Amounts are stored as
 * received, and nothing here adds them up or checks the total against GST or cess. Every field is
 * nullable and stays null when its key is absent. The @Expose marks have no effect with the
 * default Gson that BaseURL's GsonConverterFactory.create() builds, because only a Gson set to
 * exclude unexposed fields reads them.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InVoiceModel {
    /**
     * The JSON key "cess_amount" lands in cess, which getCess and setCess reach.
     */
    @SerializedName("cess_amount")
    @Expose
    @JvmField var cess: Int? = null

    /**
     * This key is "orderId" in camel case, unlike the snake case of the other keys.
     */
    @SerializedName("orderId")
    @Expose
    @JvmField var orderId: Int? = null

    @SerializedName("invoice_date")
    @Expose
    @JvmField var invoiceDate: String? = null

    @SerializedName("shipping_address")
    @Expose
    @JvmField var shippingAddress: String? = null

    /**
     * Read and written through the lower-case gethub and sethub rather than getHub and setHub.
     */
    @SerializedName("hub")
    @Expose
    @JvmField var hub: InVoiceModelHub? = null

    @SerializedName("product")
    @Expose
    @JvmField var product: InVoiceModelProduct? = null

    @SerializedName("file")
    @Expose
    @JvmField var file: String? = null

    @SerializedName("total_amount")
    @Expose
    @JvmField var totalAmount: Int? = null

    @SerializedName("gst_amount")
    @Expose
    @JvmField var gstAmount: Int? = null

    @SerializedName("quantity")
    @Expose
    @JvmField var quantity: Int? = null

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
        return invoiceDate
    }

    fun setInvoiceDate(invoice_date: String) {
        this.invoiceDate = invoice_date
    }

    fun getShippingAddress(): String? {
        return shippingAddress
    }

    fun setShippingAddress(shipping_address: String) {
        this.shippingAddress = shipping_address
    }

    fun getFile(): String? {
        return file
    }

    fun setFile(file: String) {
        this.file = file
    }

    fun getCess(): Int? {
        return cess
    }

    fun setCess(cess_amount: Int) {
        this.cess = cess_amount
    }

    fun getTotalAmount(): Int? {
        return totalAmount
    }

    fun setTotalAmount(total_amount: Int) {
        this.totalAmount = total_amount
    }

    fun getGSTAmount(): Int? {
        return gstAmount
    }

    fun setGSTAmount(gst_amount: Int) {
        this.gstAmount = gst_amount
    }

    fun getQuantity(): Int? {
        return quantity
    }

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }


    /**
     * Declared as a nested class rather than an inner one, so Gson can create it without an
     * enclosing InVoiceModel instance.
     */
    class InVoiceModelHub {

        @SerializedName("email")
        @Expose
        @JvmField var email: String? = null

        @SerializedName("address")
        @Expose
        @JvmField var address: String? = null

        @SerializedName("contact_number")
        @Expose
        @JvmField var contactNumber: String? = null

        fun getContactNumber(): String? {
            return contactNumber
        }

        fun setContactNumber(contact_number: String) {
            this.contactNumber = contact_number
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
    /**
     * Only "sku_name" and "price" are read from the product object, and "sku_name" lands in name.
     */
    class InVoiceModelProduct {

        @SerializedName("sku_name")
        @Expose
        @JvmField var name: String? = null

        @SerializedName("price")
        @Expose
        @JvmField var price: Int? = null

        fun getName(): String? {
            return name
        }

        fun setName(sku_name: String) {
            this.name = sku_name
        }

        fun getPrice(): Int? {
            return price
        }

        fun setPrice(price: Int) {
            this.price = price
        }
    }
}
