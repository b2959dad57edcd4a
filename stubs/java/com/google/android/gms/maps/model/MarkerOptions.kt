// Stands in for play-services-maps' MarkerOptions.
package com.google.android.gms.maps.model

/**
 * Unlike the real class, this stub offers no getters such as getPosition or getTitle.
 */
class MarkerOptions {
    internal var position: LatLng? = null
    internal var title: String? = null
    internal var icon: BitmapDescriptor? = null
    internal var draggable = false

    fun position(latLng: LatLng) = apply { position = latLng }

    fun title(title: String?) = apply { this.title = title }

    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }

    fun draggable(draggable: Boolean) = apply { this.draggable = draggable }
}
