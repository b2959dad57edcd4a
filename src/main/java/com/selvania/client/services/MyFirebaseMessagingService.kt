/*
 * Turns each incoming FCM message into a system notification that opens HomeActivity, passing the
 * message's status, order id, rider name and rider phone as extras. onMessageReceived picks the
 * path by platform level. On Android O and later, sendChannelNotification builds through
 * OreoNotification, which sets up a notification channel first. Earlier versions use
 * sendNotification with a builder that has no channel. Both paths read the same data keys the same
 * way: a missing "status" or "order_id" throws JSONException out of the method, while a missing
 * rider field only leaves that field null.
 */
package com.selvania.client.services

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.selvania.client.R
import com.selvania.client.ui.activity.HomeActivity
import org.json.JSONObject


class MyFirebaseMessagingService : FirebaseMessagingService() {
    lateinit var bundle: Bundle
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendChannelNotification(remoteMessage)
        }
        else{
            sendNotification(remoteMessage)
        }

    }

    @SuppressLint("LongLogTag")
    private fun sendNotification(remoteMessage: RemoteMessage) {

        val data = remoteMessage.data
        val json = JSONObject(data)
        val status = json.getString("status")
        var rider:String?=null
        var rider_phone:String?=null
        // rider_phone is only read when rider is present
        try {
            // getString throws on a missing key instead of returning null, so the catch below is
            // what leaves a missing rider or rider_phone null.
            if(json.getString("rider") != null)
                rider = json.getString("rider")
            if(json.getString("rider_phone") != null)
                rider_phone = json.getString("rider_phone")
        }catch (e:Exception){
            e.printStackTrace()

        }
        val order_id = json.getString("order_id")

        // FCM calls onMessageReceived for notification messages only while the app is in the
        // foreground. A data-only message has no notification: it is shown from its data's title
        // and body, or skipped without them.
        val title = remoteMessage.notification?.title ?: data["title"] ?: return
        val body = remoteMessage.notification?.body ?: data["body"] ?: return

        // CLEAR_TASK together with NEW_TASK clears the app's existing task, so tapping the
        // notification starts HomeActivity as the only activity, with the message fields as
        // extras.
        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("body", body)
        intent.putExtra("title", title)
        intent.putExtra("status",status)
        intent.putExtra("order_id",order_id)
        intent.putExtra("rider",rider)
        intent.putExtra("rider_phone",rider_phone)

        // Request code 0 and FLAG_UPDATE_CURRENT make every notification share one PendingIntent,
        // so each new message overwrites the extras of the previous one. FLAG_IMMUTABLE stops
        // other apps from altering the intent and is required when targeting Android 12 or later.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // This builder has no channel id, which is enough here because this path only runs below
        // Android O.
        val notificationBuilder = NotificationCompat.Builder(applicationContext)

        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL)
        notificationBuilder.setWhen(System.currentTimeMillis())
        notificationBuilder.setSmallIcon(R.drawable.now_notification)
        notificationBuilder.setNumber(10)
        notificationBuilder.setTicker("NowB2B")
         notificationBuilder.setContentTitle(title)
        notificationBuilder.setContentText(body)
       notificationBuilder.setColor(baseContext.resources.getColor(R.color.black))
        notificationBuilder.setContentInfo("Info")
       notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        notificationBuilder.setContentIntent(pendingIntent)

        // The fixed id 1 means each new message replaces the notification already shown instead of
        // adding another.
        notificationManager.notify(1, notificationBuilder.build())
    }

    /**
     * Runs on Android O and later. It extracts the data exactly as sendNotification does and
     * differs only in building the notification through OreoNotification.
     */
    @SuppressLint("NewApi", "ResourceType")
    private fun sendChannelNotification(remoteMessage: RemoteMessage) {

        val data = remoteMessage.data
        val json = JSONObject(data)
        val status = json.getString("status")
        var rider:String?=null
        var rider_phone:String?=null
        // rider_phone is only read when rider is present
        try {
            if(json.getString("rider") != null)
                rider = json.getString("rider")
            if(json.getString("rider_phone") != null)
                rider_phone = json.getString("rider_phone")
        }catch (e:Exception){
            e.printStackTrace()

        }
        val order_id = json.getString("order_id")

        val title = remoteMessage.notification?.title ?: data["title"] ?: return
        val body = remoteMessage.notification?.body ?: data["body"] ?: return

        val intent = Intent(applicationContext, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("body", body)
        intent.putExtra("title", title)
        intent.putExtra("status",status)
        intent.putExtra("order_id",order_id)
        intent.putExtra("rider",rider)
        intent.putExtra("rider_phone",rider_phone)


        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Constructing OreoNotification creates the channel every time. Android treats re-creating
        // an existing channel id as a no-op apart from name and description updates, so any
        // settings the user changed on the channel stay in place.
        val oreoNotification = OreoNotification(this)
        val builder = oreoNotification.getOreoNotification(title, body, pendingIntent, defaultSound, R.drawable.now_notification,ContextCompat.getColor(applicationContext, R.color.black),R.drawable.now_notification)


        val notificationManager = oreoNotification.manager
        // Id 0 likewise replaces the previous notification. It differs from the id 1 used below
        // Android O, but a device only ever takes one of the two paths.
        notificationManager?.notify(0, builder?.build())
    }
}
