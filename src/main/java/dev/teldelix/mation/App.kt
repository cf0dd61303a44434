/*
 * Creates both controllers when Android starts the application process, before any activity or
 * receiver runs, so other code can read them from the companion. The ad controller gets its
 * rewarded and banner unit ids from string resources, an overlay layout and NoOpAction.
 */
package dev.teldelix.mation

import android.app.Application
import bwd.prison.escape.R
import dev.teldelix.mation.ads.controller.AdsController
import dev.teldelix.mation.ads.controller.AdsControllerImpl
import dev.teldelix.mation.other.NoOpAction
import dev.teldelix.mation.sub.MonetizationController

/**
 * Holds the one ad controller and the one monetization controller of the process.
 */
class App : Application() {

    /**
     * Both fields are lateinit, so reading either before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @JvmStatic
        lateinit var adsController: AdsController
        lateinit var monetizationController: MonetizationController
    }

    override fun onCreate() {
        super.onCreate()
        adsController = AdsControllerImpl(
            this,
            getString(R.string.applovin_rewarded_id),
            getString(R.string.applovin_banner_id),
            R.layout.dialog_ad_overlay,
            NoOpAction
        )
        monetizationController = MonetizationController()
    }
}
