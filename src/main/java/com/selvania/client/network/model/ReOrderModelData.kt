/*
 * Holds one order as Gson reads it: totals, an order state, a customer, a numeric order id, a
 * status, its items, a string id and a created time. Fields map to their SerializedName keys,
 * often under different names, such as total_qty into quantity and order_items into orderItems.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ReOrderModelData {


    /**
     * quantity, amount and orderid start at 0, so a missing key reads as 0 rather than null; only
     * an explicit JSON null makes them null.
     */
    @SerializedName("total_qty")
    @JvmField var quantity: Int? = 0
    @SerializedName("total_amount")
    @JvmField var amount: Int? = 0


    @SerializedName("order_state")
    @JvmField var orderState: ReOrderModelDataorderState? = null
    @SerializedName("customer")
    @JvmField var customer: ReOrderModelDataCustomer? = null
    @SerializedName("order_id")
    @JvmField var orderid: Int? = 0
    @SerializedName("status")
    @JvmField var status: String? = null
    @SerializedName("order_items")
    @JvmField var orderItems: List<ReOrderModelDataOrderItems>? = null

    /**
     * This string id is separate from the Int orderid bound to "order_id".
     */
    @SerializedName("id")
    @JvmField var id: String? = null

    @SerializedName("created_time")
    @JvmField var createdTime: String? = null

    fun getCreatedTime(): String? = createdTime

    fun setCreatedTime(createdTime: String) {
        this.createdTime = createdTime
    }

    /**
     * Accessors for orderState are named getReOrderModelDataorderState and
     * setReOrderModelDataorderState.
     */
    fun getReOrderModelDataorderState(): ReOrderModelDataorderState? = orderState

    fun setReOrderModelDataorderState(orderState: ReOrderModelDataorderState) {
        this.orderState = orderState
    }

    fun getOrderId(): Int? = orderid

    fun setOrderId(orderid: Int) {
        this.orderid = orderid
    }

    fun getId(): String? = id

    fun setId(id: String) {
        this.id = id
    }

    fun getStatus(): String? = status

    fun setStatus(status: String) {
        this.status = status
    }

    fun getQuantity(): Int? = quantity

    fun setQuantity(totalQty: Int) {
        this.quantity = totalQty
    }

    fun getAmount(): Int? = amount

    fun setAmount(totalAmount: Int) {
        this.amount = totalAmount
    }

    fun getCustomer(): ReOrderModelDataCustomer? = customer

    fun setCustomer(customer: ReOrderModelDataCustomer) {
        this.customer = customer
    }

    fun getOrderItems(): List<ReOrderModelDataOrderItems>? = orderItems

    fun setOrderItems(orderItems: List<ReOrderModelDataOrderItems>) {
        this.orderItems = orderItems
    }
}
