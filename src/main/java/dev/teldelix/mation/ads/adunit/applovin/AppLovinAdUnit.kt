/*
 * Wraps one AppLovin MAX rewarded ad behind AdUnit. Construction attaches the listener and starts
 * the first load. show either displays a ready ad or reports SKIPPED. Listener events then reach
 * the callback stored by the last show that displayed an ad. The isLoading flag is set by loadAd
 * and cleared by both load outcomes, so loads never overlap, and a dismissed ad triggers the next
 * load.
 */
package dev.teldelix.mation.ads.adunit.applovin

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import dev.teldelix.mation.ads.adunit.AdUnit
import dev.teldelix.mation.ads.adunit.AdUnitEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * AppLovin MAX rewarded ad, handled like StartAppInterAdUnit.
 */
class AppLovinAdUnit(activity: Activity, adUnitId: String) : AdUnit {
    private val rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity)
    /**
     * Replaced only when show displays an ad, since the SKIPPED path never stores it, so later
     * events go to the caller that last got an ad shown.
     */
    private var callback: ((AdUnitEvent) -> Unit)? = null
    var isLoading = false

    init {
        rewardedAd.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                isLoading = false
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                isLoading = false
            }

            override fun onAdDisplayed(ad: MaxAd) {
                onMainThread { callback?.invoke(AdUnitEvent.SHOWN) }
            }

            override fun onAdHidden(ad: MaxAd) {
                onMainThread {
                    callback?.invoke(AdUnitEvent.DISMISSED)
                    loadAd()
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                onMainThread { callback?.invoke(AdUnitEvent.FAILED) }
            }

            override fun onAdClicked(ad: MaxAd) {}

            override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}

            @Deprecated("Deprecated in the SDK")
            override fun onRewardedVideoStarted(ad: MaxAd) {}

            @Deprecated("Deprecated in the SDK")
            override fun onRewardedVideoCompleted(ad: MaxAd) {}
        })
        loadAd()
    }

    override fun show(activity: Activity, callback: (AdUnitEvent) -> Unit) {
        if (rewardedAd.isReady) {
            this.callback = callback
            rewardedAd.showAd()
        } else {
            // With no ad ready, SKIPPED is reported at once while a load starts for later requests.
            loadAd()
            // Unlike the other events, SKIPPED reaches the callback directly, before show returns.
            callback(AdUnitEvent.SKIPPED)
        }
    }

    fun loadAd() {
        // Only one load runs at a time; the listener clears the flag on success and on failure.
        if (isLoading) return
        isLoading = true
        rewardedAd.loadAd()
    }

    private fun onMainThread(block: () -> Unit) {
        // Each call launches a new coroutine on the main dispatcher, so the callback runs later on
        // the main thread rather than inside the listener call.
        CoroutineScope(Dispatchers.Main).launch { block() }
    }
}
