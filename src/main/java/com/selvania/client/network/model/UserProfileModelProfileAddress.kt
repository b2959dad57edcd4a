/*
 * Holds one address entry of a user profile, including its coordinates, which Gson parses from
 * JSON into public nullable fields with matching get and set methods.
 */
package com.selvania.client.network.model

import com.google.gson.annotations.SerializedName

class UserProfileModelProfileAddress {

	@SerializedName("address")
	@JvmField var address: String? = null

	@SerializedName("id")
	@JvmField var id: String? = null

	@SerializedName("landmark")
	@JvmField var landmark: String? = null

	@SerializedName("lat")
	@JvmField var lat: Double? = null

	/**
	 * The JSON key "lng" fills the field named long, so {"lat": 12.9, "lng": 77.6} gives lat 12.9
	 * and long 77.6; a missing key leaves it null.
	 */
	@SerializedName("lng")
	@JvmField var long: Double? = null

	@SerializedName("locality")
	@JvmField var locality: String? = null

	fun getAddress(): String? {
		return address
	}

	fun setAddress(address: String) {
		this.address = address
	}

	fun getId(): String? {
		return id
	}

	fun setId(id: String) {
		this.id = id
	}

	fun getLandmark(): String? {
		return landmark
	}

	fun setLandmark(landmark: String) {
		this.landmark = landmark
	}

	fun getLat(): Double? {
		return lat
	}

	fun setLat(lat: Double) {
		this.lat = lat
	}

	fun getLong(): Double? {
		return long
	}

	fun setLong(lng: Double) {
		this.long = lng
	}

	fun getLocality(): String? {
		return locality
	}

	fun setLocality(locality: String) {
		this.locality = locality
	}

}
