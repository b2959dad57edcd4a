package com.selvania.client.util

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.ResultReceiver
import java.io.IOException
import java.util.Locale

/**
 * Looks up addresses matching the name in "address_name" and answers through the ResultReceiver in
 * "address_receiver": 0 when no name was given, 1 when nothing was found, otherwise 2 with the
 * address texts under "addressList".
 */
class AddressesByNameIntentService : IntentService("AddressesByNameIntentService") {

    override fun onHandleIntent(intent: Intent?) {
        val resultReceiver = intent?.getParcelableExtra<ResultReceiver>("address_receiver") ?: return
        val addressName = intent.getStringExtra("address_name")
        if (addressName.isNullOrEmpty()) {
            resultReceiver.send(0, Bundle())
            return
        }
        var addresses: List<Address>? = null
        try {
            addresses = Geocoder(this, Locale.getDefault()).getFromLocationName(addressName, maxResults)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (addresses.isNullOrEmpty()) {
            resultReceiver.send(1, Bundle())
            return
        }
        val addressList = Array(addresses.size) { i ->
            (0..addresses[i].maxAddressLineIndex).joinToString(", ") { addresses[i].getAddressLine(it) }
        }
        val bundle = Bundle()
        bundle.putStringArray("addressList", addressList)
        resultReceiver.send(2, bundle)
    }

    companion object {
        private const val maxResults = 5
    }
}
