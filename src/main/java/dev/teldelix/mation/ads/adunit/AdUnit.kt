package dev.teldelix.mation.ads.adunit

import android.app.Activity

/**
 * One ad source. show reports each outcome through callback.
 */
interface AdUnit {
    fun show(activity: Activity, callback: (AdUnitEvent) -> Unit)
}
