/*
 * Wraps a StartApp interstitial as an AdUnit that tries to keep one ad preloaded. Loading starts
 * at construction, and closing a shown ad starts the next load. show plays the ad only if the SDK
 * reports it ready and passes its display, hide and failure callbacks to the caller as AdUnitEvent
 * values on the main thread. When no ad is ready, the caller gets SKIPPED at once while a load
 * begins.
 */
package dev.teldelix.mation.ads.adunit.startapp

import android.app.Activity
import android.content.Context
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import dev.teldelix.mation.ads.adunit.AdUnit
import dev.teldelix.mation.ads.adunit.AdUnitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StartAppInterAdUnit(context: Context) : AdUnit {
    private val startAppAd = StartAppAd(context)
    /**
     * Stops a second load from starting while one is pending. Either load callback clears it, so
     * after a failed load the next loadAd or show retries.
     */
    var isLoading = false

    init {
        loadAd()
    }

    override fun show(activity: Activity, callback: (AdUnitEvent) -> Unit) {
        if (startAppAd.isReady) {
            startAppAd.showAd(object : AdDisplayListener {
                override fun adDisplayed(ad: Ad?) {
                    onMainThread { callback(AdUnitEvent.SHOWN) }
                }

                override fun adHidden(ad: Ad?) {
                    onMainThread {
                        callback(AdUnitEvent.DISMISSED)
                        // Loading again after dismissal gives the next show a chance to find an ad
                        // ready.
                        loadAd()
                    }
                }

                override fun adNotDisplayed(ad: Ad?) {
                    onMainThread { callback(AdUnitEvent.FAILED) }
                }

                override fun adClicked(ad: Ad?) {}
            })
        } else {
            loadAd()
            // Unlike the listener events, this result is reported synchronously on the calling
            // thread.
            callback(AdUnitEvent.SKIPPED)
        }
    }

    fun loadAd() {
        if (isLoading) return
        isLoading = true
        startAppAd.loadAd(object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                isLoading = false
            }

            override fun onFailedToReceiveAd(ad: Ad?) {
                isLoading = false
            }
        })
    }

    private fun onMainThread(block: () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch { block() }
    }
}
