/*
 * Stores lat and lng as strings, both empty until assigned.
 */
package com.selvania.client.network.model

class Location() {
	var lat: String = ""
	var lng: String = ""
}
