/*
 * Adapts AppLovin MAX banner view callbacks to AdUnitEvent, so banner code reports through the
 * same event type as rewarded units.
 */
package dev.teldelix.mation.ads.adunit.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import dev.teldelix.mation.ads.adunit.AdUnitEvent

/**
 * Reports a loaded banner as SHOWN and a failed load as FAILED.
 */
class AppLovinBannerListener(private val onEvent: (AdUnitEvent) -> Unit) : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) = onEvent(AdUnitEvent.SHOWN)

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = onEvent(AdUnitEvent.FAILED)

    /**
     * Display, hide, click, display failure, expand and collapse are ignored, so only load
     * outcomes reach onEvent.
     */
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}
}
