/*
 * Holds the order's creation time exactly as the JSON "created_time" string, with no parsing into
 * a date.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class ReOrderModelDataorderState{

    @SerializedName("created_time")
    @JvmField var created_time: String? = null

    fun getCreatedTime(): String? {
        return created_time
    }

    fun setCreatedTime(created_time: String) {
        this.created_time = created_time
    }

}
