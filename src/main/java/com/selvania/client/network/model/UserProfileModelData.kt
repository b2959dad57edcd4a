/*
 * Holds a user profile read from a JSON response, with one nullable field per key and a nested
 * list of addresses parsed into UserProfileModelProfileAddress objects. Gson writes the public
 * fields directly, and the get and set methods only read and write those same fields.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection. Any key missing from the response leaves its
 * field null, so every getter can return null.
 */
class UserProfileModelData {

	@SerializedName("contact_number")
	@JvmField var contactNumber: String? = null

	@SerializedName("email")
	@JvmField var email: String? = null

	@SerializedName("fcm")
	@JvmField var fcm: String? = null

	@SerializedName("id")
	@JvmField var id: String? = null

	@SerializedName("image")
	@JvmField var userProfileImage: String? = null

	/**
	 * A JSON null inside the array becomes a null entry, so code walking this list must skip null
	 * entries as well as handle a null list; an empty array gives an empty list.
	 */
	@SerializedName("profile_address")
	@JvmField var profileAddress: List<UserProfileModelProfileAddress?>? = null

	@SerializedName("role")
	@JvmField var role: String? = null

	@SerializedName("username")
	@JvmField var username: String? = null

	fun getContactNumber(): String? {
		return contactNumber
	}

	/**
	 * Setters take non-null values, so setting a field back to null has to go through the public
	 * field instead.
	 */
	fun setContactNumber(contactNumber: String) {
		this.contactNumber = contactNumber
	}

	fun getEmail(): String? {
		return email
	}

	fun setEmail(email: String) {
		this.email = email
	}

	fun getFcm(): String? {
		return fcm
	}

	fun setFcm(fcm: String) {
		this.fcm = fcm
	}

	fun getId(): String? {
		return id
	}

	fun setId(id: String) {
		this.id = id
	}

	fun getUserProfileImage(): String? {
		return userProfileImage
	}

	fun setUserProfileImage(image: String) {
		this.userProfileImage = image
	}

	fun getProfileAddress(): List<UserProfileModelProfileAddress?>? {
		return profileAddress
	}

	fun setProfileAddress(profileAddress: List<UserProfileModelProfileAddress?>) {
		this.profileAddress = profileAddress
	}

	fun getRole(): String? {
		return role
	}

	fun setRole(role: String) {
		this.role = role
	}

	fun getUsername(): String? {
		return username
	}

	fun setUsername(username: String) {
		this.username = username
	}

}
