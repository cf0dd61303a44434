/*
 * Checks the subscription flow: a locked mod leads to the subscription screen, and a purchase
 * reported by the store makes the user premium, turns ads off and unlocks every mod. It also
 * checks that the screen shows the price and period from the sku details. ReadyBillingClient
 * replaces the client held in BillingUtils, and purchases and sku details are built from the JSON
 * the billing library parses. The purchase handlers and the setup listener are then called
 * directly with chosen results.
 */
package dev.teldelix.mation.sub

import android.app.Activity
import android.view.View
import android.widget.TextView
import bwd.prison.escape.R
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import dev.teldelix.mation.App
import dev.teldelix.mation.TestHost
import dev.teldelix.mation.TestHost.click
import dev.teldelix.mation.TestHost.destination
import dev.teldelix.mation.TestHost.go
import dev.teldelix.mation.TestHost.shown
import dev.teldelix.mation.ads.controller.AdsControllerImpl
import dev.teldelix.mation.view.CatalogState
import dev.teldelix.mation.view.catalog.CatalogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /** A store that is ready and opens every purchase flow. */
    private class ReadyBillingClient : BillingClient() {
        var flows = 0
        override fun isReady() = true
        /**
         * Counts launched flows so the test can check that Subscribe started exactly one.
         */
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = result(BillingClient.BillingResponseCode.OK).also { flows++ }
        override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = result(BillingClient.BillingResponseCode.OK)
        /**
         * Any call to the deprecated synchronous query throws and fails the test.
         */
        @Deprecated("Deprecated in the library") override fun queryPurchases(type: String) = throw UnsupportedOperationException()
        override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {}
        override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {}
        override fun endConnection() {}
        override fun launchPriceChangeConfirmationFlow(activity: Activity, params: PriceChangeFlowParams, listener: PriceChangeConfirmationListener) {}
        override fun queryPurchaseHistoryAsync(type: String, listener: PurchaseHistoryResponseListener) {}
        override fun queryPurchasesAsync(type: String, listener: PurchasesResponseListener) {}
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {}
        override fun startConnection(listener: BillingClientStateListener) {}
    }

    // subscriptionPeriod is an ISO 8601 duration: P3M is three months and P1W one week, which the
    // disclaimer should show as "every 3 months" and "every week". ${'$'} puts a literal dollar
    // sign into the raw string.
    private fun sku(period: String) = SkuDetails(
        """{"productId":"mods_prem","type":"subs","price":"${'$'}4.99","price_amount_micros":4990000,"price_currency_code":"USD","subscriptionPeriod":"$period"}"""
    )

    // The billing library reads purchaseState 0 as purchased and 4 as pending; the product id and
    // the acknowledged flag are the other fields varied below.
    private fun purchase(sku: String = "mods_prem", state: Int = 0, acknowledged: Boolean = true) = Purchase(
        """{"orderId":"GPA.1","packageName":"bwd.prison.escape","productId":"$sku","purchaseTime":1,"purchaseState":$state,"purchaseToken":"token","acknowledged":$acknowledged}""",
        "signature"
    )

    @Before
    fun setUp() = TestHost.reset()

    @Test
    fun aPurchaseMakesTheUserPremiumAndUnlocksEveryMod() {
        val activity = TestHost.launch()
        activity.click(R.id.imageViewSubCancel)
        TestHost.idle()
        val catalog = activity.shown<CatalogFragment>()
        assertTrue(TestHost.idleUntil { catalog.adapter.itemCount == 4 })
        TestHost.idle()
        // Position 1 is the second mod, which the catalog locks, so its download button should
        // open the subscription screen. The idle before this lets the rows bind, because
        // findViewHolderForAdapterPosition gives null for an unbound row.
        catalog.binding.recyclerViewCatalog.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.buttonModItemDownload).performClick()
        TestHost.idle()
        assertEquals("subFragment", activity.destination())

        val store = ReadyBillingClient()
        // Installed after launch but before Subscribe is tapped; the single counted flow shows
        // that Subscribe used this client.
        BillingUtils.billingClient = store
        BillingUtils.skuDetails = sku("P3M")
        activity.click(R.id.buttonSubscribe)
        assertEquals(1, store.flows)
        // Calls the update handler directly, as the store would after a successful purchase.
        PurchasesUpdatedHandler.instance.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase()))

        assertTrue(TestHost.idleUntil { activity.destination() == "catalogFragment" })
        assertEquals(true, PremiumState.isPremium)
        assertEquals(false, (App.adsController as AdsControllerImpl).adsEnabled)
        // All four mods, including the locked second and fourth, are now unlocked.
        assertEquals(listOf(false, false, false, false), CatalogState.mods.map { it.locked })
    }

    @Test
    fun disclaimerShowsPriceAndPeriodAndSubscribeWithoutStoreCloses() {
        // Set before launch, so the first subscription screen already shows this price and period;
        // the second value is set and the screen reopened so that it renders again.
        BillingUtils.skuDetails = sku("P3M")
        val activity = TestHost.launch()
        assertTrue(activity.findViewById<TextView>(R.id.textViewDisclaimer).text.contains("$4.99 every 3 months"))
        BillingUtils.skuDetails = sku("P1W")
        activity.go(R.id.subFragment)
        assertTrue(activity.findViewById<TextView>(R.id.textViewDisclaimer).text.contains("$4.99 every week "))

        // No ready client is installed in this test, and Subscribe is expected to return to the
        // catalog.
        activity.click(R.id.buttonSubscribe)
        TestHost.idle()
        assertEquals("catalogFragment", activity.destination())
    }

    @Test
    fun onlyAnAcknowledgedPurchasedSubscriptionIsPremium() {
        val ok = result(BillingClient.BillingResponseCode.OK)
        // mapOf keeps insertion order, so the cases run top to bottom and the one accepted
        // purchase comes last. Each rejected case varies one thing: no purchases, another product,
        // not acknowledged, or pending.
        val cases = mapOf(
            emptyList<Purchase>() to false,
            listOf(purchase(sku = "other")) to false,
            listOf(purchase(acknowledged = false)) to false,
            listOf(purchase(state = 4)) to false,
            listOf(purchase()) to true
        )
        for ((purchases, premium) in cases) {
            PurchasesQueryHandler.instance.onQueryPurchasesResponse(ok, purchases)
            assertEquals(premium, PremiumState.isPremium)
        }
    }

    @Test
    fun withoutBillingTheUserIsNotPremium() {
        BillingSetupListener().onBillingSetupFinished(result(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE))
        assertEquals(false, PremiumState.isPremium)
        PremiumState.isPremium = null
        // A disconnect turns an unknown (null) state into false but leaves a known premium state
        // true, as the last pair of lines checks.
        BillingSetupListener().onBillingServiceDisconnected()
        assertEquals(false, PremiumState.isPremium)
        PremiumState.isPremium = true
        BillingSetupListener().onBillingServiceDisconnected()
        assertEquals(true, PremiumState.isPremium)
    }
}
