/*
 * Gson builds one order from each element of OrderHistroyModel's data list, and it parses the
 * customer, the item list and the order_state object into their own classes. Every field has an
 * initializer and the class has a no-argument constructor, so those initializers run before
 * parsing: the Int fields start at 0 and the rest start null. Explicit getters and setters sit
 * beside the @JvmField fields, and some of them use a name other than their field's, such as
 * getQuantity for total_qty.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class OrderHistroyModelData {

    @SerializedName("created_time")
    @JvmField var createdTime: String? = null

    @SerializedName("customer")
    @JvmField var orderHistroyModelDataCustomer: OrderHistroyModelDataCustomer? = null

    @SerializedName("id")
    @JvmField var id: String? = null

    @SerializedName("order_items")
    @JvmField var orderHistroyModelDataOrderItems: List<OrderHistroyModelDataOrderItems>? = null

    /**
     * order_state is a nested object whose only mapped key is its own created_time, which is kept
     * apart from the order's top-level created_time.
     */
    @SerializedName("order_state")
    @JvmField var order_state: OrderHistroyModelDataOrderState? = null

    @SerializedName("status")
    @JvmField var status: String? = null

    /**
     * A missing order_id key leaves 0, but an explicit JSON null overwrites it with null because
     * the field is boxed. For example, {"order_id": null} yields null, while {} yields 0.
     */
    @SerializedName("order_id")
    @JvmField var orderId: Int? = 0

    @SerializedName("total_qty")
    @JvmField var total_qty: Int? = 0

    /**
     * total_amount is parsed as an Int, so a fractional value such as 12.5 makes the Gson parse
     * fail instead of rounding.
     */
    @SerializedName("total_amount")
    @JvmField var totalAmount: Int? = 0

    fun getOrderHistroyModelDataCustomer(): OrderHistroyModelDataCustomer? {
        return orderHistroyModelDataCustomer
    }

    fun setOrderHistroyModelDataCustomer(customer: OrderHistroyModelDataCustomer) {
        this.orderHistroyModelDataCustomer = customer
    }

    fun getOrderHistroyModelDataOrderState(): OrderHistroyModelDataOrderState? {
        return order_state
    }

    fun setOrderHistroyModelDataOrderState(order_state: OrderHistroyModelDataOrderState) {
        this.order_state = order_state
    }

    fun getOrderHistroyModelDataOrderItems(): List<OrderHistroyModelDataOrderItems>? {
        return orderHistroyModelDataOrderItems
    }

    fun setOrderHistroyModelDataOrderItems(order_items: List<OrderHistroyModelDataOrderItems>) {
        this.orderHistroyModelDataOrderItems = order_items
    }

    fun getTotalAmount(): Int? {
        return totalAmount
    }

    fun setTotalAmount(total_amount: Int) {
        this.totalAmount = total_amount
    }

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getCreatedTime(): String? {
        return createdTime
    }

    fun setCreatedTime(created_time: String) {
        this.createdTime = created_time
    }

    fun getOrderId(): Int? {
        return orderId
    }

    fun setOrderId(order_id: Int) {
        this.orderId = order_id
    }

    /**
     * Returns total_qty as read from that key, not a sum computed from the item quantities.
     */
    fun getQuantity(): Int? {
        return total_qty
    }

    fun setQuantity(total_qty: Int) {
        this.total_qty = total_qty
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String) {
        this.id = id
    }

    /**
     * The class is nested without inner, so Gson can create each item without an outer order
     * instance.
     */
    class OrderHistroyModelDataOrderItems {
        @SerializedName("description")
        @JvmField var description: String? = null

        @SerializedName("_id")
        @JvmField var id: String? = null

        @SerializedName("image")
        @JvmField var image: String? = null

        // "name" fills name1, which the order history reads: Gson lets a key fill one field only.
        @Transient
        @JvmField var name: String? = null

        @SerializedName("name")
        @JvmField var name1: String? = null

        @SerializedName("packaging")
        @JvmField var packaging: String? = null

        /**
         * bid, pid, price and quantity start at 0 and follow the same missing-versus-null rule as
         * the order's Int fields.
         */
        @SerializedName("bid")
        @JvmField var bid: Int? = 0

        @SerializedName("pid")
        @JvmField var pid: Int? = 0

        @SerializedName("price")
        @JvmField var price: Int? = 0

        @SerializedName("quantity")
        @JvmField var quantity: Int? = 0

        fun getQuantity(): Int? {
            return quantity
        }

        fun setQuantity(quantity: Int) {
            this.quantity = quantity
        }

        fun getPrice(): Int? {
            return price
        }

        fun setPrice(price: Int) {
            this.price = price
        }

        /**
         * Callers must use the names getpId and setpId as written, and pid can also be reached
         * directly as a field.
         */
        fun getpId(): Int? {
            return pid
        }

        fun setpId(pid: Int) {
            this.pid = pid
        }

        fun getId(): String? {
            return id
        }

        fun setId(id: String) {
            this.id = id
        }

        fun getbId(): Int? {
            return bid
        }

        fun setbId(bid: Int) {
            this.bid = bid
        }

        fun getDescription(): String? {
            return description
        }

        fun setDescription(description: String) {
            this.description = description
        }

        fun getImage(): String? {
            return image
        }

        fun setImage(image: String) {
            this.image = image
        }

        /**
         * Returns the transient name field, which parsing never sets, so it stays null unless
         * setName has been called.
         */
        fun getName(): String? {
            return name
        }

        fun setName(name: String) {
            this.name = name
        }

        fun getName1(): String? {
            return name1
        }

        fun setName1(name1: String) {
            this.name1 = name1
        }

        fun getPackaging(): String? {
            return packaging
        }

        fun setPackaging(packaging: String) {
            this.packaging = packaging
        }

    }

    /**
     * Holds only created_time from the order_state object, and Gson ignores any other key inside
     * it.
     */
    class OrderHistroyModelDataOrderState {
        @SerializedName("created_time")
        @JvmField var created_time: String? = null

        fun getCreatedTime(): String? {
            return created_time
        }

        fun setCreatedTime(created_time: String) {
            this.created_time = created_time
        }
    }
}
