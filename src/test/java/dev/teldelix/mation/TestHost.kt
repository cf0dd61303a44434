package dev.teldelix.mation

import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import bwd.prison.escape.R
import com.squareup.picasso.PicassoProvider
import dev.teldelix.mation.internet.converter.ConverterDefaults
import dev.teldelix.mation.sub.BillingUtils
import dev.teldelix.mation.sub.PremiumState
import dev.teldelix.mation.view.CatalogState
import dev.teldelix.mation.view.MainActivity
import dev.teldelix.mation.view.rating.RatingState
import dev.teldelix.mation.view.sub.SubFragment
import modsserver.ModsServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/**
 * What the tests share: the mods server stand-in, a clean process state, the app started as
 * StartApp starts it, and the main looper run in step with the background threads.
 */
object TestHost {
    val server by lazy { ModsServer.start(0) }
    val base get() = "http://127.0.0.1:${server.address.port}"

    fun reset(serverUp: Boolean = true) {
        System.setProperty("mods.server", if (serverUp) "$base/wp-json/wp/v2/" else "http://127.0.0.1:9/")
        PremiumState.isPremium = null
        BillingUtils.billingClient = null
        BillingUtils.skuDetails = null
        CatalogState.isDownloading = false
        CatalogState.fileChosen = false
        CatalogState.mods = emptyList()
        CatalogState.selectedMod = null
        CatalogState.selectedDetails = null
        RatingState.rating = 0
        RatingState.ratingSaved = 0
        ConverterDefaults.count = 0
        SubFragment.showRedirect = true
        MainActivity.isRunning = false
    }

    /** App and MainActivity created as Android does, with the host's part Robolectric leaves out. */
    fun start(): MainActivity {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts the app and waits, as a user does, until the splash has handed over. */
    fun launch(): MainActivity = start().also { activity ->
        check(idleUntil { activity.nav.currentDestination?.id != R.id.splashFragment })
    }

    fun idle(millis: Long = 500) = repeat((millis / 50).toInt()) { step() }

    fun idleUntil(timeoutMillis: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            step()
        }
        return true
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }

    val MainActivity.nav: NavController get() = findNavController(R.id.navHostFragment)

    fun MainActivity.go(id: Int) {
        nav.navigate(id)
        idle()
    }

    fun MainActivity.destination(): String = resources.getResourceEntryName(nav.currentDestination!!.id)

    /** The newest fragment of that type that the navigation host shows. */
    inline fun <reified T : Fragment> MainActivity.shown(): T =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.filterIsInstance<T>().last()

    fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()
}
