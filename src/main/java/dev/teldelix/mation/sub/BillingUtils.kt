package dev.teldelix.mation.sub

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails

/**
 * The billing client that MainActivity starts and the details of the "mods_prem" subscription.
 */
object BillingUtils {
    var billingClient: BillingClient? = null
    var skuDetails: SkuDetails? = null
}
