/*
 * Holds one notification as Gson decodes it. The start and expiry dates are kept as the server's
 * strings and are never parsed here. There are two identifiers: the string "_id" and the numeric
 * "id".
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class DataNotification {
    @SerializedName("title")
    @JvmField var title: String? = null
    /**
     * Filled from the "__v" key, and no get or set method exposes it.
     */
    @SerializedName("__v")
    @JvmField var v: Int? = null
    @SerializedName("expire_date")
    @JvmField var expireDate: String? = null
    @SerializedName("image")
    @JvmField var image: String? = null
    /**
     * Each element decodes into a UsedBy that has no fields, so the contents of the elements are
     * dropped and only the list's length is kept.
     */
    @SerializedName("used_by")
    @JvmField var usedBy: List<UsedBy>? = null
    @SerializedName("_id")
    @JvmField var _id: String? = null
    @SerializedName("start_date")
    @JvmField var startDate: String? = null
    @SerializedName("id")
    @JvmField var id: Int? = null
    @SerializedName("description")
    @JvmField var description: String? = null

    // Returns the server's "_id" value; the numeric "id" is exposed as the notification id
    fun getId(): String? {
        return _id
    }

    fun setId(_id: String) {
        this._id = _id
    }

    fun getNotificationId(): Int? {
        return id
    }

    fun setNotificationId(id: Int) {
        this.id = id
    }

    fun getImage(): String? {
        return image
    }

    fun setImage(image: String) {
        this.image = image
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getDescription(): String? {
        return description
    }

    fun setDescription(description: String) {
        this.description = description
    }

    class UsedBy
}
