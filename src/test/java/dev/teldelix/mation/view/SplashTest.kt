/*
 * Checks where the splash screen hands over and what it sets on the way. Without premium it goes
 * to the subscription screen with ads enabled and a full progress bar; with premium it goes to the
 * catalog with ads disabled. The logo follows the locale.
 */
package dev.teldelix.mation.view

import android.widget.ImageView
import android.widget.ProgressBar
import bwd.prison.escape.R
import dev.teldelix.mation.App
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.TestHost.destination
import dev.teldelix.mation.TestHost.nav
import dev.teldelix.mation.ads.controller.AdsControllerImpl
import dev.teldelix.mation.sub.PremiumState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = TestHost.reset()

    @Test
    fun handsOverToSubscriptionWithAdsOn() {
        val activity = TestHost.start()
        val logo = activity.findViewById<ImageView>(R.id.imageViewLogo)
        val progressBar = activity.findViewById<ProgressBar>(R.id.progressBarSplash)
        // The default locale shows logo_en; the ru qualifier in the next test switches it to
        // logo_ru.
        assertEquals(R.drawable.logo_en, shadowOf(logo.drawable).createdFromResId)
        // The test waits for the navigation to leave the splash destination and only then checks
        // where it went.
        assertTrue(TestHost.idleUntil { activity.nav.currentDestination?.id != R.id.splashFragment })
        assertEquals("subFragment", activity.destination())
        assertEquals(false, PremiumState.isPremium)
        assertEquals(true, (App.adsController as AdsControllerImpl).adsEnabled)
        assertEquals(100, progressBar.progress)
    }

    @Test
    @Config(qualifiers = "ru")
    fun handsOverToCatalogWithAdsOffForPremium() {
        // Set before start, so the splash screen runs for a user who is already premium.
        PremiumState.isPremium = true
        val activity = TestHost.start()
        assertEquals(R.drawable.logo_ru, shadowOf(activity.findViewById<ImageView>(R.id.imageViewLogo).drawable).createdFromResId)
        assertTrue(TestHost.idleUntil { activity.nav.currentDestination?.id != R.id.splashFragment })
        assertEquals("catalogFragment", activity.destination())
        assertEquals(false, (App.adsController as AdsControllerImpl).adsEnabled)
    }
}
