package com.selvania.client

import android.location.Address
import android.location.Geocoder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.IOException
import java.util.Locale

/** The phone's geocoding service for the tests (robolectric.properties): every point and name lies in the stand-in server's area. */
@Implements(Geocoder::class)
class PhoneGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        if (offline) throw IOException("geocoding service unreachable") else listOf(address("${"%.4f".format(latitude)}, ${"%.4f".format(longitude)}, Noida", latitude, longitude))

    @Implementation
    fun getFromLocationName(name: String, maxResults: Int): List<Address> =
        if (offline) throw IOException("geocoding service unreachable") else if (name.isBlank()) emptyList() else listOf(address("$name, Noida", AppHost.LAT + 0.01, AppHost.LNG + 0.01))

    private fun address(line: String, lat: Double, lng: Double) = Address(Locale.getDefault()).apply {
        setAddressLine(0, line); locality = "Noida"; latitude = lat; longitude = lng
    }

    companion object {
        /** The geocoding service out of reach, as without network. */
        @Volatile var offline = false

        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}
