/*
 * Marks the user premium after a successful purchase, then turns off ads and unlocks every catalog
 * mod before closing the subscription screen.
 */
package dev.teldelix.mation.view.sub

import dev.teldelix.mation.App
import dev.teldelix.mation.sub.PremiumState
import dev.teldelix.mation.view.CatalogState

internal class PurchaseCallback(private val fragment: SubFragment) : () -> Unit {
    override fun invoke() {
        PremiumState.isPremium = true
        App.adsController.setAdsEnabled(false)
        CatalogState.mods.forEach { it.locked = false }
        SubFragment.closeAndNavigate(fragment)
    }
}
