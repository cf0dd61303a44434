/*
 * Posts a reminder notification when its broadcast arrives. It does nothing while MainActivity
 * reports running. Otherwise it makes sure the channel exists, wraps a launch of MainActivity in a
 * PendingIntent and posts the notification, which is dismissed once tapped.
 */
package dev.teldelix.mation.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import bwd.prison.escape.R
import dev.teldelix.mation.view.MainActivity

/**
 * Receives the daily alarm that MainActivity schedules and shows a reminder that opens the app,
 * unless the app is already open.
 */
class PushBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val CHANNEL_ID = "daily_reminder"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Returning here posts nothing; the only thing read is the isRunning flag.
        if (MainActivity.isRunning) return
        val manager = NotificationManagerCompat.from(context)
        // Channels exist only from API 26 on. Creating a channel with an id that already exists
        // does not add a second one, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast reuse one PendingIntent
        // and update it, instead of creating another.
        val openApp = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.push_title))
            .setContentText(context.getString(R.string.push_text))
            .setContentIntent(openApp)
            .setAutoCancel(true)
            .build()
        // The fixed id 1 makes a newer reminder replace one still showing instead of adding a
        // second.
        manager.notify(1, notification)
    }
}
