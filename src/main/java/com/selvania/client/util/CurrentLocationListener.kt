package com.selvania.client.util

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData

/**
 * One LiveData of the phone's location for the whole app. While it has an active observer it asks
 * the GPS and network providers for updates (starting from their last known fix); with none it
 * stops them.
 */
class CurrentLocationListener private constructor(context: Context) : LiveData<Location?>(), LocationListener {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun onActive() {
        super.onActive()
        // A provider the granted permission does not cover is skipped (GPS with approximate
        // location only); without any location permission observers get nothing.
        for (provider in providers) {
            try {
                if (locationManager.allProviders.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, minTime, 0f, this, Looper.getMainLooper())
                    val lastLocation = locationManager.getLastKnownLocation(provider)
                    if (lastLocation != null && value == null) {
                        value = lastLocation
                    }
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        value = location
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    companion object {
        private const val minTime: Long = 5000
        private val providers = arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        private var instance: CurrentLocationListener? = null

        @Synchronized
        fun getInstance(context: Context): CurrentLocationListener {
            if (instance == null) {
                instance = CurrentLocationListener(context.applicationContext)
            }
            return instance!!
        }
    }
}
