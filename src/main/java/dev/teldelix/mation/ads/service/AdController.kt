/*
 * Contract for showing ads: attach and detach bind an Activity, and each show method reports
 * outcomes through an AdUnitEvent callback.
 */
package dev.teldelix.mation.ads.service

import android.app.Activity
import android.widget.FrameLayout
import dev.teldelix.mation.ads.adunit.AdUnitEvent

interface AdController {
    fun attach(activity: Activity)
    fun detach()
    fun showBanner(activity: Activity, layout: FrameLayout, onEvent: (AdUnitEvent) -> Unit)
    fun showInterstitial(activity: Activity, onEvent: (AdUnitEvent) -> Unit)
    fun showRewarded(activity: Activity, onEvent: (AdUnitEvent) -> Unit)
}
