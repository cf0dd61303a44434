package dev.teldelix.mation.ads.controller

import android.app.Activity
import android.widget.FrameLayout

/**
 * Each show call reports through its Boolean callback. True means an ad was shown, and while ads
 * are disabled it is always false.
 */
interface AdsController {

    /**
     * Attach the ad service to the given activity
     */
    fun prepareAd(activity: Activity)

    /**
     * Detach the ad service
     */
    fun release()

    /**
     * Enable or disable ads
     * While ads are disabled, every show request reports false
     */
    fun setAdsEnabled(isEnabled: Boolean)

    /**
     * Open Inter ad
     */
    fun showInterstitialAd(activity: Activity, onSuccess: (Boolean) -> Unit)

    /**
     * Display banner within the given container and report result
     */
    fun showBanner(activity: Activity, adContainer: FrameLayout, onSuccess: (Boolean) -> Unit)

    /**
     * Open ad and wait before continue
     * The wait time is limited by [timeOut]
     */
    fun askOpenAdAndWait(activity: Activity, timeOut: Long, onSuccess: (Boolean) -> Unit)

}
