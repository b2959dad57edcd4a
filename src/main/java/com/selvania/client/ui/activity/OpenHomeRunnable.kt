/*
 * Opens HomeActivity from the given SplashActivity and then finishes the splash, as a posted
 * Runnable.
 */
package com.selvania.client.ui.activity

import android.content.Intent

internal class OpenHomeRunnable(private val activity: SplashActivity) : Runnable {

    override fun run() {

        val intent = Intent(activity, HomeActivity::class.java)
        activity.startActivity(intent)
        activity.finish()

    }
}
