// Stands in for play-services-maps' BitmapDescriptor: a marker image.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)
