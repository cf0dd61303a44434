/*
 * Implements a suspend function type, so an instance can be handed straight to a coroutine
 * builder. It waits on the billing client's acknowledge callback without blocking a thread. The
 * final callback is read from App.monetizationController, which must already be set.
 */
package dev.teldelix.mation.sub

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import dev.teldelix.mation.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Acknowledges a purchased subscription if it isn't yet, then hands over on the main thread to
 * the purchase callback that the subscription screen gave.
 */
class PurchaseHandlerCoroutine(private val purchase: Purchase) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Pending and other states end here, with no acknowledgement and no callback.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        if (!purchase.isAcknowledged) {
            // With no billing client set, nothing is acknowledged and the callback is skipped.
            val client = BillingUtils.billingClient ?: return
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // suspendCoroutine turns the listener into a suspension: the coroutine resumes with
            // the BillingResult once acknowledgePurchase answers.
            val result = suspendCoroutine { continuation ->
                client.acknowledgePurchase(params) { continuation.resume(it) }
            }
            if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        }
        // onPurchased is null until launchPurchase stores one; when it is null, nothing runs here.
        withContext(Dispatchers.Main) {
            App.monetizationController.onPurchased?.invoke()
        }
    }
}
