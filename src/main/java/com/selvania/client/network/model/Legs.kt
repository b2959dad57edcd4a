/*
 * Plain holder whose fields all start non-null: empty strings, an empty list and freshly built
 * nested objects.
 */
package com.selvania.client.network.model

class Legs() {
	var distance: Distance = Distance()
	var duration: Duration = Duration()
	var end_address: String = ""
	var end_location: Location = Location()
	var start_address: String = ""
	var start_location: Location = Location()
	var steps: ArrayList<Steps> = ArrayList()
}
