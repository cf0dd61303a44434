/*
 * onCreate marks the activity as running and prepares an ad before super.onCreate, forces light
 * mode, inflates the layout and hides the action bar. It then schedules a daily repeating alarm
 * that wakes PushBroadcastReceiver. Only for non-premium users does it build a billing client,
 * store it in BillingUtils and start the connection; premium users return before that step.
 * onDestroy clears the running flag and releases the ad controller.
 */
package dev.teldelix.mation.view

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import bwd.prison.escape.R
import com.android.billingclient.api.BillingClient
import dev.teldelix.mation.App
import dev.teldelix.mation.push.PushBroadcastReceiver
import dev.teldelix.mation.sub.BillingSetupListener
import dev.teldelix.mation.sub.BillingUtils
import dev.teldelix.mation.sub.PremiumState
import dev.teldelix.mation.sub.PurchasesUpdatedHandler
import java.util.Calendar

// Schedules a daily push alarm at the time of day of the install, prepares ads
// and starts the billing client unless the user is premium
class MainActivity : AppCompatActivity() {

    companion object {
        /**
         * Set on create and cleared on destroy, so it shows whether an instance of this activity
         * exists.
         */
        var isRunning: Boolean = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isRunning = true
        App.adsController.prepareAd(this)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.hide()
        // firstInstallTime is milliseconds since the epoch, so these formulas give its UTC hour
        // and minute. Example: 3,723,000 ms past a UTC midnight gives hour 1 and minute 2, set as
        // 01:02 on today's local clock, with seconds kept from now.
        val calendar: Calendar = Calendar.getInstance().apply {
            set(
                Calendar.HOUR_OF_DAY,
                ((packageManager.getPackageInfo(packageName, 0).firstInstallTime / (1000 * 60 * 60)) % 24).toInt()
            )
            set(
                Calendar.MINUTE,
                ((packageManager.getPackageInfo(packageName, 0).firstInstallTime / (1000 * 60)) % 60).toInt()
            )
        }
        val intent = Intent(applicationContext, PushBroadcastReceiver::class.java)
        // The fixed request code and FLAG_UPDATE_CURRENT give the same PendingIntent on every
        // launch, so setRepeating replaces the earlier alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            101,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        (getSystemService(ALARM_SERVICE) as AlarmManager).setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
        if (PremiumState.isPremium == true) { return }
        val client = BillingClient.newBuilder(this)
            .setListener(PurchasesUpdatedHandler.instance)
            .enablePendingPurchases()
            .build()
        BillingUtils.billingClient = client
        client.startConnection(BillingSetupListener())
    }

    override fun onDestroy() { isRunning = false; App.adsController.release(); super.onDestroy() }
}
