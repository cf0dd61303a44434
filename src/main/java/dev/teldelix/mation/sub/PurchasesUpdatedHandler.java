package dev.teldelix.mation.sub;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import kotlinx.coroutines.h0;

/**
 * Launches the handling of every purchase reported by a successful purchases update.
 */
public final class PurchasesUpdatedHandler implements PurchasesUpdatedListener {
    public static final PurchasesUpdatedHandler instance = new PurchasesUpdatedHandler();

    @Override
    public void onPurchasesUpdated(BillingResult billingResult,
                                            List<Purchase> purchases) {
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                com.explorestack.iab.vast.c.z(
                        com.explorestack.iab.vast.c.a(h0.c), null, null,
                        new PurchaseHandlerCoroutine(purchase, null), 3, null);
            }
        }
    }
}
