// Stands in for play-services-analytics' Tracker; the app holds one and sends no hits.
package com.google.android.gms.analytics

class Tracker internal constructor()
