/*
 * Holds a wallet reply: status, balance, wallet id, owner name, image and a list of order entries
 * parsed into the nested WalletModelData class. Gson fills the public fields, and the get and set
 * methods read and write those same fields. Every field carries @Expose, which matters only to a
 * Gson built to exclude fields without it; a default Gson parses every field here anyway.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WalletModel {
    @SerializedName("status")
    @Expose
    @JvmField var status: String? = null

    /**
     * The balance is kept as text, so any sum or comparison needs a parse first.
     */
    @SerializedName("walletBalance")
    @Expose
    @JvmField var walletBalance: String? = null

    /**
     * Gson reads this as an Int, so a fractional value such as 3.5 makes the whole parse fail.
     */
    @SerializedName("walletId")
    @Expose
    @JvmField var walletId: Int? = null

    @SerializedName("userName")
    @Expose
    @JvmField var userName: String? = null

    @SerializedName("walletImage")
    @Expose
    @JvmField var walletImage: String? = null

    /**
     * An empty JSON array gives an empty list and a missing key gives null, so callers must handle
     * both.
     */
    @SerializedName("data")
    @Expose
    @JvmField var data: List<WalletModelData>? = null
    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

    fun getWalletBalance(): String? {
        return walletBalance
    }

    fun setWalletBalance(walletBalance: String) {
        this.walletBalance = walletBalance
    }

    fun getWalletId(): Int? {
        return walletId
    }

    fun setWalletId(walletId: Int) {
        this.walletId = walletId
    }

    fun getUserName(): String? {
        return userName
    }

    fun setUserName(userName: String) {
        this.userName = userName
    }

    fun getWalletImage(): String? {
        return walletImage
    }

    fun setWalletImage(walletImage: String) {
        this.walletImage = walletImage
    }

    fun getData(): List<WalletModelData>? {
        return data
    }

    fun setData(data: List<WalletModelData>) {
       this.data = data
    }
    /**
     * As a nested class without inner, it needs no WalletModel instance, so Gson can create one
     * for each array element on its own.
     */
    class WalletModelData {
        @SerializedName("orderDatetime")
        @Expose
        @JvmField var orderDateTime: String? = null

        @SerializedName("orderNumber")
        @Expose
        @JvmField var orderNumber: String? = null

        /**
         * Price and date arrive as strings and are not parsed here, so formatting and arithmetic
         * are left to the caller.
         */
        @SerializedName("orderPrice")
        @Expose
        @JvmField var orderPrice: String? = null

        @SerializedName("orderProcess")
        @Expose
        @JvmField var orderProcess: String? = null

        fun getOrderDateTime(): String? {
            return orderDateTime
        }

        fun setOrderDateTime(orderDatetime: String) {
            this.orderDateTime = orderDatetime
        }

        fun getOrderNumber(): String? {
            return orderNumber
        }

        fun setOrderNumber(orderNumber: String) {
            this.orderNumber = orderNumber
        }

        fun getOrderPrice(): String? {
            return orderPrice
        }

        fun setOrderPrice(orderPrice: String) {
            this.orderPrice = orderPrice
        }

        fun getOrderProcess(): String? {
            return orderProcess
        }

        fun setOrderProcess(orderProcess: String) {
            this.orderProcess = orderProcess
        }

    }
}
