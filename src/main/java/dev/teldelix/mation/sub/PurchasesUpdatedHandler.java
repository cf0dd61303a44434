/*
 * Receives purchase updates from the billing client. Only when the response code is OK and a list
 * is present does it start one coroutine per purchase on the IO dispatcher, each running
 * PurchaseHandlerCoroutine. Any other response code, or a null list, does nothing.
 */
package dev.teldelix.mation.sub;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Launches the handling of every purchase reported by a successful purchases update.
 */
public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public static final PurchasesUpdatedHandler instance = new PurchasesUpdatedHandler();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                            List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // Each purchase gets its own new scope, so the launches are not tied to one
                // another or to any screen, and onPurchasesUpdated returns without waiting for
                // them.
                BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new PurchaseHandlerCoroutine(purchase));
            }
        }
    }
}
