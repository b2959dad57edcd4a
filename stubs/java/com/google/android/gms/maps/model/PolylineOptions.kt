// Stands in for play-services-maps' PolylineOptions.
package com.google.android.gms.maps.model

/**
 * Unlike the real class, width, color and geodesic have no getters here.
 */
class PolylineOptions {
    val points = ArrayList<LatLng>()
    internal var width = 10f
    internal var color = 0xff000000.toInt()
    internal var geodesic = false

    fun addAll(points: Iterable<LatLng>) = apply { this.points.addAll(points) }

    fun width(width: Float) = apply { this.width = width }

    fun color(color: Int) = apply { this.color = color }

    fun geodesic(geodesic: Boolean) = apply { this.geodesic = geodesic }
}
