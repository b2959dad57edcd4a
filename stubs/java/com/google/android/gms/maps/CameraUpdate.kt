// Stands in for play-services-maps' CameraUpdate: where to move the camera, and the zoom if given.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float?)
