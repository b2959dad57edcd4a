/*
 * Initializes the Facebook SDK and Google Analytics at process start and shares one lazily built
 * analytics tracker.
 */
package com.selvania.client

import android.app.Application
import com.facebook.FacebookSdk
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class MyApplication : Application() {

    private var sAnalytics: GoogleAnalytics? = null
    private var sTracker: Tracker? = null


    override fun onCreate() {
        super.onCreate()

        FacebookSdk.sdkInitialize(applicationContext)

        sAnalytics = GoogleAnalytics.getInstance(this)


    }

    /**
     * Synchronized so that racing first calls build only one tracker; sAnalytics!! throws unless
     * onCreate has already run.
     */
    @Synchronized
    fun getDefaultTracker(): Tracker? {
        if (sTracker == null) {
            sTracker = sAnalytics!!.newTracker(R.xml.global_tracker)
        }

        return sTracker
    }


}
