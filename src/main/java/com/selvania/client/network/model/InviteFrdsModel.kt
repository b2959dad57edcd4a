/*
 * Holds the getInviteFrds reply as six nullable strings, including earnAmount and joinFriendList,
 * so any numeric or list meaning is left to the caller. Gson fills a String field from a JSON
 * number by taking its text, so an earnAmount of 50 arrives as "50".
 */
package com.selvania.client.network.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InviteFrdsModel {

    /**
     * "status" is kept as plain text, and no code here interprets it.
     */
    @SerializedName("status")
    @Expose
    @JvmField var status: String? = null

    @SerializedName("referralCode")
    @Expose
    @JvmField var referralCode: String? = null

    @SerializedName("offerMessage")
    @Expose
    @JvmField var offerMessage: String? = null

    @SerializedName("earnAmount")
    @Expose
    @JvmField var earnAmount: String? = null

    @SerializedName("userId")
    @Expose
    @JvmField var userId: String? = null

    @SerializedName("joinFriendList")
    @Expose
    @JvmField var joinFriendList: String? = null

    fun getOfferMessage(): String? {
        return offerMessage
    }

    fun setOfferMessage(offerMessage: String) {
        this.offerMessage = offerMessage
    }

    fun getUserId(): String? {
        return userId
    }

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun getEarnAmount(): String? {
        return earnAmount
    }

    fun setEarnAmount(earnAmount: String) {
        this.earnAmount = earnAmount
    }

    fun getJoinFriendList(): String? {
        return joinFriendList
    }

    fun setJoinFriendList(joinFriendList: String) {
        this.joinFriendList = joinFriendList
    }

    fun getReferralCode(): String? {
        return referralCode
    }

    fun setReferralCode(referralCode: String) {
        this.referralCode = referralCode
    }

    fun getStatus(): String? {
        return status
    }

    fun setStatus(status: String) {
        this.status = status
    }

}
