/*
 * Wraps a Context to create the app's single notification channel on Android O and later and to
 * build notifications for that channel. The channel is created in the constructor, so any builder
 * returned by getOreoNotification already points at an existing channel. The caller still builds
 * the notification and posts it through manager.
 */
package com.selvania.client.services

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.selvania.client.R


class OreoNotification(base: Context) : ContextWrapper(base) {

    private var notificationManager: NotificationManager? = null

    /**
     * Looks up the NotificationManager once and then reuses it; createChannel fills this cache
     * through the getter.
     */
    val manager: NotificationManager?
        get() {
            if (notificationManager == null) {
                notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

            return notificationManager
        }

    init {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // IMPORTANCE_HIGH lets notifications appear as heads-up banners. Importance, lights,
        // vibration and badge settings take effect only when this id is first created; Android
        // ignores later changes to them here unless the id changes.
        val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.description = "Fcm Test channel for app test FCM"
        notificationChannel.enableLights(true)
        notificationChannel.enableVibration(true)
        // Durations in milliseconds, alternating off and on, starting with a 100 ms delay.
        notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        notificationChannel.setShowBadge(false)
        // VISIBILITY_PRIVATE shows the notification on a secure lock screen with its content
        // hidden.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager = manager
        notificationManager!!.createNotificationChannel(notificationChannel)
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun getOreoNotification(title: String, body: String, pendingIntent: PendingIntent, soundUri: Uri, icon: Int, color: Int, icons: Int): NotificationCompat.Builder? {

        // BigPictureStyle shows a fixed drawable when the notification is expanded, and
        // bigLargeIcon(null) hides the large icon in that state. The title and body appear as the
        // collapsed text.
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setAutoCancel(true)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(icon)
                .setTicker("Fcm Test")
                .setNumber(10)
                .setColor(color)
                .setContentText(body)
                .setStyle(NotificationCompat.BigPictureStyle().bigPicture(BitmapFactory.decodeResource(baseContext.resources,R.drawable.nowiconnotification)).bigLargeIcon(null))
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info")
    }

    companion object {

        /**
         * The same string serves as the channel id the builder targets and as the channel name
         * users see in system settings.
         */
        private var CHANNEL_ID = "Fcm Test"
        private var CHANNEL_NAME = "Fcm Test"
    }
}
