/*
 * Implements AdController with two ad sources: a StartApp unit built at construction serves
 * interstitials, and an AppLovin unit serves rewarded ads and is created lazily from the attached
 * activity. Banners get a new adaptive AppLovin view on each call. attach stores the activity and
 * builds the rewarded unit, and detach clears both, so rewarded ads work only between attach and
 * detach.
 */
package dev.teldelix.mation.ads.service

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import dev.teldelix.mation.ads.adunit.AdUnit
import dev.teldelix.mation.ads.adunit.AdUnitEvent
import dev.teldelix.mation.ads.adunit.applovin.AppLovinAdUnit
import dev.teldelix.mation.ads.adunit.applovin.AppLovinBannerListener
import dev.teldelix.mation.ads.adunit.startapp.StartAppInterAdUnit

class AdControllerImpl(
    context: Context,
    val adUnitId: String,
    val bannerKey: String,
    val onReady: () -> Unit) : AdController {
    /**
     * onReady runs synchronously inside the constructor, so the caller is notified before the
     * constructor returns.
     */
    init {
        onReady()
    }

    val startAppAdUnit : AdUnit = StartAppInterAdUnit(context)
    var applovinAdUnit : AdUnit? = null
    var activity : Activity? = null

    override fun attach(activity: Activity) {
        this.activity = activity
        getAdUnit()
    }

    /**
     * Dropping the unit makes the next attach build a new one tied to the new activity.
     */
    override fun detach() {
        activity = null
        applovinAdUnit = null
    }

    override fun showBanner(
        activity: Activity,
        layout: FrameLayout,
        onEvent: (AdUnitEvent) -> Unit
    ) {
        // Each call builds a new view from the passed activity; removeAllViews means any earlier
        // banner in layout is replaced.
        val maxAdView = MaxAdView(bannerKey, activity)
        layout.removeAllViews()
        layout.addView(maxAdView)
        maxAdView.setListener(AppLovinBannerListener(onEvent))
        // The adaptive height is in dp, so it is converted to pixels before it goes into the
        // layout params.
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(activity).height
        val heightPx = AppLovinSdkUtils.dpToPx(activity, heightDp)
        maxAdView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, heightPx
        )
        maxAdView.setExtraParameter("adaptive_banner", "true")
        maxAdView.loadAd()
    }

    /**
     * Needs no attach, since the StartApp unit exists from construction.
     */
    override fun showInterstitial(activity: Activity, onEvent: (AdUnitEvent) -> Unit) {
        startAppAdUnit.show(activity, onEvent)
    }

    override fun showRewarded(activity: Activity, onEvent: (AdUnitEvent) -> Unit) {
        // With no activity attached no AppLovin unit can be created, so SKIPPED is reported at
        // once.
        getAdUnit()?.show(activity, onEvent) ?: onEvent(AdUnitEvent.SKIPPED)
    }

    // Lazily creates the AppLovin unit once an activity is attached
    fun getAdUnit(): AdUnit? {
        // The null check means at most one unit is created per attach cycle.
        if(applovinAdUnit == null) {
            activity?.let {
                applovinAdUnit = AppLovinAdUnit(it, adUnitId)
            }
        }
        return applovinAdUnit
    }
}
