// Stands in for play-services-maps' GoogleMap: keeps its markers, polylines and camera, and draws nothing.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class GoogleMap internal constructor() {

    val markers = ArrayList<Marker>()
    val polylines = ArrayList<Polyline>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 2f
        private set

    fun addMarker(options: MarkerOptions): Marker = Marker(options, markers).also { markers.add(it) }

    fun addPolyline(options: PolylineOptions): Polyline = Polyline(options, polylines).also { polylines.add(it) }

    fun moveCamera(update: CameraUpdate) {
        cameraTarget = update.target
        update.zoom?.let { cameraZoom = it }
    }

    /**
     * Moves the camera at once here, unlike the Maps SDK, which animates over time.
     */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun clear() {
        markers.clear()
        polylines.clear()
    }
}
