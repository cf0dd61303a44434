/*
 * Checks the reminder path: a broadcast to PushBroadcastReceiver posts a notification that opens
 * MainActivity. Launching the app schedules a daily alarm aimed at that receiver, and firing it
 * while the app is running posts nothing.
 */
package dev.teldelix.mation.push

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushBroadcastReceiverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the notifications posted up to that moment.
     */
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() = TestHost.reset()

    @Test
    fun theBroadcastShowsAReminderThatOpensTheApp() {
        context.sendBroadcast(Intent(context, PushBroadcastReceiver::class.java))
        TestHost.idle()
        assertEquals(1, notifications.size)
        val open = shadowOf(notifications[0].contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, open.component!!.className)
    }

    @Test
    fun theDailyAlarmShowsNothingWhileTheAppRuns() {
        TestHost.launch()
        // single() fails unless launching scheduled exactly one alarm.
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        assertEquals(PushBroadcastReceiver::class.java.name, shadowOf(alarm.operation!!).savedIntent.component!!.className)
        // Fires the alarm's PendingIntent by hand, as the alarm manager would, while the activity
        // is still running.
        alarm.operation!!.send()
        TestHost.idle()
        assertEquals(0, notifications.size)
    }
}
