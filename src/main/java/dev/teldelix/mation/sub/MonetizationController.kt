package dev.teldelix.mation.sub

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams

/**
 * Starts the "mods_prem" purchase flow.
 */
class MonetizationController {
    /**
     * Kept for PurchaseHandlerCoroutine, which calls it once a purchase is acknowledged.
     */
    var onPurchased: (() -> Unit)? = null

    /**
     * False when no flow can start: no ready client or no SKU details. A flow that answers other
     * than OK is reported through onClosed.
     */
    fun launchPurchase(activity: Activity, onPurchased: () -> Unit, onClosed: (Boolean) -> Unit): Boolean {
        val client = BillingUtils.billingClient
        val details = BillingUtils.skuDetails
        if (client == null || !client.isReady || details == null) return false
        this.onPurchased = onPurchased
        val params = BillingFlowParams.newBuilder().setSkuDetails(details).build()
        if (client.launchBillingFlow(activity, params).responseCode != BillingClient.BillingResponseCode.OK) {
            onClosed(false)
        }
        return true
    }
}
