package dev.teldelix.mation.sub

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetailsParams

/**
 * Once billing is ready, asks for the subscriptions the user holds and for the "mods_prem"
 * details. Without billing the user is not premium, so the splash can go on.
 */
class BillingSetupListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val client = BillingUtils.billingClient
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || client == null) {
            PremiumState.isPremium = false
            return
        }
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchasesQueryHandler.instance)
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(listOf("mods_prem"))
            .setType(BillingClient.SkuType.SUBS)
            .build()
        client.querySkuDetailsAsync(params) { _, details ->
            BillingUtils.skuDetails = details?.firstOrNull()
        }
    }

    override fun onBillingServiceDisconnected() {
        if (PremiumState.isPremium == null) {
            PremiumState.isPremium = false
        }
    }
}
