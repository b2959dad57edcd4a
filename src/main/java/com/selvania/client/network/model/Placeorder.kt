/*
 * Holds an order as Gson maps it: the totals, a list of OrderItems, a Customer and referral
 * fields, each bound to its SerializedName key and null until set. When Gson writes it with
 * default settings, fields that are still null are left out of the JSON.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class Placeorder {
    @SerializedName("total_amount")
    @JvmField var totalAmount: Int? = null

    @SerializedName("total_qty")
    @JvmField var totalQty: Int? = null

    @SerializedName("order_items")
    @JvmField var orderItems: List<OrderItems>? = null

    @SerializedName("customer")
    @JvmField var customer: Customer? = null

    @SerializedName("referredby")
    @JvmField var referredby: String? = null

    /**
     * The key is spelled "referal_contact_number"; the accessors that reach it are named
     * getReferredContactNumber and setReferredContactNumber.
     */
    @SerializedName("referal_contact_number")
    @JvmField var referalContactNumber: String? = null

    /**
     * Read and written through getISRId and setISRId.
     */
    @SerializedName("isr_id")
    @JvmField var isrId: String? = null

    fun getTotalAmount(): Int? = totalAmount

    fun setTotalAmount(totalAmount: Int) {
        this.totalAmount = totalAmount
    }

    fun getISRId(): String? = isrId

    fun setISRId(isrId: String) {
        this.isrId = isrId
    }

    fun getReferredby(): String? = referredby

    fun setReferredby(referredby: String) {
        this.referredby = referredby
    }

    fun getReferredContactNumber(): String? = referalContactNumber

    fun setReferredContactNumber(referalContactNumber: String) {
        this.referalContactNumber = referalContactNumber
    }

    fun getTotalQty(): Int? = totalQty

    fun setTotalQty(totalQty: Int) {
        this.totalQty = totalQty
    }

    fun getCustomer(): Customer? = customer

    fun setCustomer(customer: Customer) {
        this.customer = customer
    }

    fun getOrderItems(): List<OrderItems>? = orderItems

    fun setOrderItems(orderItems: List<OrderItems>) {
        this.orderItems = orderItems
    }

    /**
     * The order_items part calls each OrderItems.toString; referredby, the referral number and
     * isrId are not printed.
     */
    override fun toString(): String {
        return "Placeorder(total_amount=$totalAmount, total_qty=$totalQty, order_items=$orderItems, customer=$customer)"
    }
}
