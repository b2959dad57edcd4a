// Stands in for play-services-maps' Polyline: one line kept by a stand-in GoogleMap.
package com.google.android.gms.maps.model

class Polyline internal constructor(val options: PolylineOptions, private val map: MutableList<Polyline>) {

    fun remove() {
        map.remove(this)
    }
}
