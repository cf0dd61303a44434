/*
 * Reacts to a purchases query by recomputing the shared premium flag: it is true only when the
 * first purchase has "mods_prem" as its first SKU, is acknowledged and is in the PURCHASED state,
 * and later purchases are not examined.
 */
package dev.teldelix.mation.sub;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;
import java.util.Objects;

/**
 * Sets the premium state from the first of the queried purchases.
 */
public final class PurchasesQueryHandler implements PurchasesResponseListener {
    public static final PurchasesQueryHandler instance = new PurchasesQueryHandler();

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult,
                                    List<Purchase> purchases) {
        // isEmpty is checked first and short-circuits, so get(0) is never reached on an empty
        // list, and an empty list writes false.
        boolean premium = !purchases.isEmpty() && Objects.equals(purchases.get(0).getSkus().get(0),
                "mods_prem") && purchases.get(0).isAcknowledged()
                && purchases.get(0).getPurchaseState() == Purchase.PurchaseState.PURCHASED;

        PremiumState.isPremium = premium;
    }
}
