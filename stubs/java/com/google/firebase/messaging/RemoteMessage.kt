// Stands in for firebase-messaging's RemoteMessage: a push message read from its bundle ("gcm.notification.*" keys and data pairs).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    val data: Map<String, String>
        get() = bundle.keySet()
                .filter { !it.startsWith("gcm.") && !it.startsWith("google.") && it !in listOf("from", "message_type", "collapse_key") }
                .associateWith { bundle.get(it).toString() }

    val notification: Notification?
        get() = if (bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body"))
            Notification(bundle.getString("gcm.notification.title"), bundle.getString("gcm.notification.body"))
        else null

    class Notification internal constructor(val title: String?, val body: String?)
}
