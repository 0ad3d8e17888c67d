/*
 * Screen-sharing foreground service. Every start command re-posts the notification under one fixed
 * id and then consumes the pending onForeground callback. Callers therefore set onForeground
 * before starting the service so that their work runs only after the foreground state is in place.
 * Destroying the service drops the notification.
 */
package com.baijiayun.liveuibase.toolbox.screenshare

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.baijiayun.bjyutils.PackageInfoUtils
import com.baijiayun.liveuibase.R

/**
 * While started, runs in the foreground and shows a notification titled with the app name; then
 * runs onForeground.
 */
class ScreenShareService : Service() {

    companion object {
        /**
         * Reusing this id makes a repeated start replace the existing notification rather than add
         * a second one.
         */
        const val NOTIFICATION_ID = 101

        /** Runs once, when the service next comes into the foreground. */
        var onForeground: (() -> Unit)? = null
    }

    private fun createNotification(): Notification {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to the builder below. Creating a channel
            // that already exists on each start does not duplicate it.
            val channel = NotificationChannel(
                "bjy_base_screen_share", "bjy_base_screen_share_name",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.description = "bjy_base_screen_sharing"
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this, "bjy_base_screen_share")
        builder.setContentTitle(PackageInfoUtils.getAppName(this))
        builder.setContentText(getString(R.string.bjy_base_screen_sharing))
        builder.setContentIntent(null)
        builder.setSmallIcon(R.drawable.base_ic_screen_share)
        builder.setWhen(System.currentTimeMillis())
        return builder.build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing true also removes the notification.
        stopForeground(true)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, createNotification())
        // The current callback is taken and the field is cleared before invoking it, so each
        // callback runs at most once. A null callback does nothing.
        onForeground.also { onForeground = null }?.invoke()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
