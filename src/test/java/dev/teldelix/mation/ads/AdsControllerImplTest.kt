/*
 * Checks how AdsControllerImpl gates ad requests by swapping its ad service for a recording fake
 * and watching which service calls it makes and which booleans it reports. The fake keeps every
 * callback it receives, so a test can leave a request pending and finish it later with an event,
 * or set answer to make it reply at once. All callbacks append to one shared results list, so each
 * assertion checks both the values and their order.
 */
package dev.teldelix.mation.ads

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import bwd.prison.escape.R
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.ads.adunit.AdUnitEvent
import dev.teldelix.mation.ads.controller.AdsControllerImpl
import dev.teldelix.mation.ads.service.AdController
import dev.teldelix.mation.other.NoOpAction
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsControllerImplTest {
    /** Records what the controller asks of its ad service; answers only when told. */
    private class FakeAdService(var answer: AdUnitEvent? = null) : AdController {
        val rewarded = mutableListOf<(AdUnitEvent) -> Unit>()
        val interstitials = mutableListOf<(AdUnitEvent) -> Unit>()
        val banners = mutableListOf<(AdUnitEvent) -> Unit>()
        override fun attach(activity: Activity) {}
        override fun detach() {}
        override fun showBanner(activity: Activity, layout: FrameLayout, onEvent: (AdUnitEvent) -> Unit) { banners += onEvent }
        override fun showInterstitial(activity: Activity, onEvent: (AdUnitEvent) -> Unit) {
            interstitials += onEvent
            answer?.let(onEvent)
        }
        override fun showRewarded(activity: Activity, onEvent: (AdUnitEvent) -> Unit) {
            rewarded += onEvent
            answer?.let(onEvent)
        }
    }

    private lateinit var activity: FragmentActivity
    private lateinit var ads: AdsControllerImpl
    private val service = FakeAdService()
    private val results = mutableListOf<Boolean>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ads = AdsControllerImpl(activity, "unit", "banner", R.layout.dialog_ad_overlay, NoOpAction)
        // Replaces the private field adService by name after construction, so renaming that field
        // makes getDeclaredField throw NoSuchFieldException in every test here.
        AdsControllerImpl::class.java.getDeclaredField("adService").apply { isAccessible = true }.set(ads, service)
    }

    @Test
    fun everySecondInterstitialRequestIsTriedAndNoneWhileBusy() {
        ads.setAdsEnabled(true)
        // The first request reports false at once and reaches no service method; the second goes
        // to the fake's showRewarded, not showInterstitial, and stays pending.
        ads.showInterstitialAd(activity) { results += it }
        assertEquals(listOf(false), results)
        assertEquals(0, service.rewarded.size)

        ads.showInterstitialAd(activity) { results += it }
        assertEquals(1, service.rewarded.size)
        // While that request is open, both this call and the open-ad request report false without
        // reaching the service.
        ads.showInterstitialAd(activity) { results += it }
        ads.askOpenAdAndWait(activity, 100) { results += it }
        assertEquals(listOf(false, false, false), results)
        assertEquals(1, service.rewarded.size)

        // Finishing the pending request with DISMISSED delivers true to its caller; after that,
        // one of the next two requests reaches the service again, which takes the count to 2.
        service.rewarded[0](AdUnitEvent.DISMISSED)
        assertEquals(listOf(false, false, false, true), results)
        ads.showInterstitialAd(activity) { results += it }
        ads.showInterstitialAd(activity) { results += it }
        assertEquals(2, service.rewarded.size)
    }

    @Test
    fun everythingReportsFalseWithAdsOff() {
        ads.setAdsEnabled(false)
        repeat(2) { ads.showInterstitialAd(activity) { results += it } }
        ads.showBanner(activity, FrameLayout(activity)) { results += it }
        ads.askOpenAdAndWait(activity, 100) { results += it }
        assertEquals(listOf(false, false, false, false), results)
        assertEquals(0, service.rewarded.size + service.interstitials.size + service.banners.size)
    }

    @Test
    fun openAdWaitFallsBackAndReportsOnce() {
        // SKIPPED makes the fake answer each request as soon as it is made.
        service.answer = AdUnitEvent.SKIPPED
        ads.setAdsEnabled(true)
        ads.askOpenAdAndWait(activity, 300) { results += it }
        TestHost.idleUntil(5_000) { results.isNotEmpty() }
        // The extra idle second gives a late duplicate report, or a leftover fragment, time to
        // appear before the checks.
        TestHost.idle(1_000)
        assertEquals(listOf(false), results)
        assertEquals(1, service.interstitials.size)
        assertEquals(0, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun withNoActivityAttachedTheInterstitialFallbackStillReports() {
        // adService is not swapped here, so requests go to the service the constructor made; all
        // four requests, including those the alternation would try, are expected to report false.
        val unprepared = AdsControllerImpl(activity, "unit", "banner", R.layout.dialog_ad_overlay, NoOpAction)
        unprepared.setAdsEnabled(true)
        repeat(4) { unprepared.showInterstitialAd(activity) { results += it } }
        TestHost.idle()
        assertEquals(listOf(false, false, false, false), results)
        assertEquals(0, activity.supportFragmentManager.fragments.size)
    }
}
