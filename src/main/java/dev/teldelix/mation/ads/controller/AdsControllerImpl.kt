/*
 * Decides when ads may appear and chains ad attempts through an AdController built from the
 * constructor arguments. Nothing shows until setAdsEnabled(true), because adsEnabled starts as
 * null. A shared busy flag marks a running interstitial flow or open-ad wait, so requests that
 * overlap it report false instead of stacking. The flag is cleared when that flow gets a dismissal
 * or a final failure. counter lets only every second interstitial request through, and an open-ad
 * wait that shows an ad or falls back resets it.
 */
package dev.teldelix.mation.ads.controller

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import dev.teldelix.mation.ads.adunit.AdUnitEvent
import dev.teldelix.mation.ads.service.AdController
import dev.teldelix.mation.ads.service.AdControllerImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AdsControllerImpl(
    context: Context,
    adUnitId: String,
    bannerKey: String,
    overlayLayoutId: Int,
    onReady: () -> Unit,
) : AdsController {
    /**
     * Starting from 0, the first request that reaches the parity check makes this 1, which is odd
     * and reports false. The second makes it 2 and shows an ad.
     */
    private var counter = 0

    private val adService: AdController = AdControllerImpl(context, adUnitId, bannerKey, onReady)
    private val overlayDialog: DialogFragment = DialogFragment(overlayLayoutId)

    /**
     * Every check compares this with true, so null counts as disabled.
     */
    var adsEnabled: Boolean? = null

    override fun prepareAd(activity: Activity) {
        adService.attach(activity)
    }

    override fun release() {
        adService.detach()
    }

    override fun setAdsEnabled(isEnabled: Boolean) {
        adsEnabled = isEnabled
    }


    private val busy = AtomicBoolean(false)

    override fun showInterstitialAd(activity: Activity, onSuccess: (Boolean) -> Unit) {
        if (adsEnabled != true) {
            onSuccess(false)
        } else if (busy.get() || ++counter % 2 != 0) {
            // Only every second request shows an ad
            onSuccess(false)
        } else {
            // busy is tested before counter, so a request made while busy does not advance
            // counter.
            busy.set(true)
            showAppLovinOrStartAppInter(activity, onSuccess)
        }
    }

    override fun showBanner(activity: Activity, adContainer: FrameLayout, onSuccess: (Boolean) -> Unit) {
        if (adsEnabled != true) {
            onSuccess(false)
        } else {
            adService.showBanner(activity, adContainer) { action ->
                when (action) {
                    AdUnitEvent.SHOWN -> onSuccess(true)
                    AdUnitEvent.FAILED, AdUnitEvent.SKIPPED -> onSuccess(false)
                    // DISMISSED is ignored, so the result comes only from SHOWN, FAILED or
                    // SKIPPED.
                    AdUnitEvent.DISMISSED -> {}
                }
            }
        }
    }

    override fun askOpenAdAndWait(activity: Activity, timeOut: Long, onSuccess: (Boolean) -> Unit) {
        // While an interstitial flow shows the overlay, this wait reports false, as a second show
        // of the overlay would throw.
        if (adsEnabled != true || busy.get()) {
            onSuccess(false)
        } else {
            // Set here, so interstitial requests report false while this wait runs.
            busy.set(true)
            // Its own Job lets a SHOWN event cancel this loop, including a pending delay, without
            // affecting other coroutines.
            val job = Job()
            CoroutineScope(Dispatchers.IO + job).launch {
                var isSuccess = false
                // Counts only the 100 ms delays. For example, timeOut 250 allows three attempts
                // and falls back when this reaches 300, while timeOut 0 still allows one attempt.
                var elapsedTime = 0L
                // Keep requesting the ad every 100 ms until it is shown; after timeOut fall back to the inter flow
                while (true) {
                    withContext(Dispatchers.Main) {
                        adService.showRewarded(activity) { action ->
                            when (action) {
                                // SHOWN resets counter and ends the loop. busy stays set until
                                // DISMISSED clears it and reports true.
                                AdUnitEvent.SHOWN -> {
                                    counter = 0
                                    isSuccess = true
                                    job.children.forEach { x -> x.cancel() }
                                    job.cancel()
                                }

                                AdUnitEvent.DISMISSED -> {
                                    busy.set(false)
                                    onSuccess(true)
                                }

                                // The loop keeps running, so the next iteration asks again.
                                AdUnitEvent.SKIPPED, AdUnitEvent.FAILED -> {
                                    isSuccess = false
                                }
                            }
                        }
                    }
                    delay(100)
                    elapsedTime += 100

                    // With no ad shown by timeOut, the overlay chain takes over. It reports its
                    // own result and clears busy, and counter is reset.
                    if (elapsedTime >= timeOut && !isSuccess) {
                        withContext(Dispatchers.Main) {
                            showAppLovinOrStartAppInter(activity) {
                                counter = 0
                                onSuccess(it)
                            }
                        }
                        break
                    } else if (isSuccess) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Shows the overlay dialog and tries a rewarded ad, then an interstitial if that is skipped or
     * fails. Each final dismissal or failure dismisses the overlay, clears busy and reports the
     * result.
     */
    private fun showAppLovinOrStartAppInter(activity: Activity, onSuccess: (Boolean) -> Unit) {
        Log.d("fires", "AdsControllerImpl: showAppLovinOrStartAppInter: overlayDialog.show")
        // The activity must be a FragmentActivity, or this cast throws.
        overlayDialog.show((activity as FragmentActivity).supportFragmentManager, null)
        adService.showRewarded(activity) { action ->
            when (action) {
                AdUnitEvent.DISMISSED -> {
                    overlayDialog.dismiss()
                    busy.set(false)
                    onSuccess(true)
                }

                // The overlay stays up, and the result waits for DISMISSED.
                AdUnitEvent.SHOWN -> {}

                AdUnitEvent.SKIPPED, AdUnitEvent.FAILED -> {
                    adService.showInterstitial(activity) { action ->
                        when (action) {
                            AdUnitEvent.DISMISSED -> {
                                overlayDialog.dismiss()
                                busy.set(false)
                                onSuccess(true)
                            }

                            AdUnitEvent.SKIPPED, AdUnitEvent.FAILED -> {
                                overlayDialog.dismiss()
                                busy.set(false)
                                onSuccess(false)
                            }

                            AdUnitEvent.SHOWN -> {}
                        }
                    }
                }
            }
        }
    }
}
