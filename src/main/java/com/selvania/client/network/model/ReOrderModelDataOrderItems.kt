/*
 * Holds one order line item that Gson fills from JSON through the @SerializedName keys, with each
 * field left null when its key is missing. The accessors are thin wrappers over the public
 * @JvmField fields. Every setter takes a non-null value, so only a direct field assignment can put
 * a field back to null.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ReOrderModelDataOrderItems{

    @SerializedName("image")
    @JvmField var image: String? = null
    @SerializedName("packaging")
    @JvmField var packaging: String? = null
    /**
     * Written directly or through setActiveData.
     * "isActive" is read as a String, not a Boolean.
     */
    @SerializedName("isActive")
    @JvmField var activeData: String? = null
    /**
     * quantity and price are Int, so Gson rejects a fractional JSON number such as 2.5 for either
     * field instead of rounding it.
     */
    @SerializedName("quantity")
    @JvmField var quantity: Int? = null
    @SerializedName("description")
    @JvmField var description: String? = null
    /**
     * "bid", "pid" and "_id" land in bId, pId and perorderId, which are reached through getbId,
     * getpId and getPerOrderId.
     */
    @SerializedName("bid")
    @JvmField var bId: Int? = null
    @SerializedName("price")
    @JvmField var price: Int? = null
    @SerializedName("_id")
    @JvmField var perorderId: String? = null
    @SerializedName("name")
    @JvmField var name: String? = null
    @SerializedName("pid")
    @JvmField var pId: Int? = null

    fun getActiveData(): String? {
        return activeData
    }

    fun setActiveData(active: String) {
        this.activeData = active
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
        return bId
    }

    fun setbId(bid: Int) {
        this.bId = bid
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
        return pId
    }

    fun setpId(pid: Int) {
        this.pId = pid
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
