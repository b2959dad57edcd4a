/*
 * Answers whether the device has an active network that is currently connected; with no active
 * network at all, the answer is false.
 */
package com.selvania.client.network

import android.content.Context
import android.net.ConnectivityManager

class ConnectionDetector {

    fun isConnectingToInternet(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}
