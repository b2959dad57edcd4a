// Stands in for play-services-maps' Marker: one marker kept by a stand-in GoogleMap.
package com.google.android.gms.maps.model

class Marker internal constructor(val options: MarkerOptions, private val map: MutableList<Marker>) {

    var isVisible = true

    fun remove() {
        map.remove(this)
    }
}
