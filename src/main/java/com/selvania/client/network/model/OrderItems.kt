/*
 * Holds one order line for Gson. Every field is bound to the key in its SerializedName and starts
 * as null, and the get and set pairs only pass values to and from the public JVM fields.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class OrderItems {
    @SerializedName("pid")
    @JvmField var pid: Int? = null

    @SerializedName("name")
    @JvmField var name: String? = null

    @SerializedName("description")
    @JvmField var description: String? = null

    @SerializedName("image")
    @JvmField var image: String? = null

    @SerializedName("bid")
    @JvmField var bid: Int? = null

    @SerializedName("price")
    @JvmField var price: Int? = null

    @SerializedName("quantity")
    @JvmField var quantity: Int? = null


    @SerializedName("packaging")
    @JvmField var packaging: String? = null

    fun getDescription(): String? = description

    /**
     * Setters take non-null arguments, so they can replace a value but not clear it; only a direct
     * field write can put null back.
     */
    fun setDescription(description: String) {
        this.description = description
    }

    fun getImage(): String? = image

    fun setImage(image: String) {
        this.image = image
    }

    fun getPackaging(): String? = packaging

    fun setPackaging(packaging: String) {
        this.packaging = packaging
    }

    fun getbId(): Int? = bid

    fun setbId(bid: Int) {
        this.bid = bid
    }

    fun getPrice(): Int? = price

    fun setPrice(price: Int) {
        this.price = price
    }

    fun getName(): String? = name

    fun setName(name: String) {
        this.name = name
    }

    fun getQuantity(): Int? = quantity

    fun setQuantity(quantity: Int) {
        this.quantity = quantity
    }

    fun getId(): Int? = pid

    /**
     * getId and setId work on pid, the "pid" key.
     */
    fun setId(pid: Int) {
        this.pid = pid
    }

    /**
     * Leaves out description, image, bid and packaging.
     */
    override fun toString(): String {
        return "OrderItems(price=$price, name=$name, quantity=$quantity, pid=$pid)"
    }
}
