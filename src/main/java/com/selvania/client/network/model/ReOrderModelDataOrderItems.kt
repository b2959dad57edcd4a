package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson model for one ordered item. Every field is nullable and stays null when its key is absent.
 */
class ReOrderModelDataOrderItems{

    @SerializedName("image")
    private var image: String? = null
    @SerializedName("packaging")
    private var packaging: String? = null
    /**
     * Public, unlike the other fields, so it can be written directly or through setActiveData.
     * "isActive" is read as a String, not a Boolean.
     */
    @SerializedName("isActive")
    var active: String? = null
    @SerializedName("quantity")
    private var quantity: Int? = null
    @SerializedName("description")
    private var description: String? = null
    @SerializedName("bid")
    private var bid: Int? = null
    /**
     * Price and quantity are Int, so a fractional JSON number here makes Gson fail to parse the
     * response.
     */
    @SerializedName("price")
    private var price: Int? = null
    /**
     * The JSON key "_id" fills perorderId.
     */
    @SerializedName("_id")
    private var perorderId: String? = null
    @SerializedName("name")
    private var name: String? = null
    /**
     * "pid" and "bid" are numeric, while "_id" is a string.
     */
    @SerializedName("pid")
    private var pid: Int? = null

    fun getActiveData(): String? {
        return active
    }

    fun setActiveData(active: String) {
        this.active = active
    }

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getPackaging(): String? {
        return packaging
    }

    fun setPackaging(packaging: String) {
        this.packaging = packaging
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    fun getbId(): Int? {
        return bid
    }

    fun setbId(bid: Int) {
        this.bid = bid
    }

    fun getPerOrderId(): String? {
        return perorderId
    }

    fun setPerOrderId(perorderId: String) {
        this.perorderId = perorderId
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getpId(): Int? {
        return pid
    }

    fun setpId(pid: Int) {
        this.pid = pid
    }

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
}
