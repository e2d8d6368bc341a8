/*
 * Connects a BillingClient, asks the store for the premium product once setup succeeds, and writes
 * what comes back into the local Room database. Purchases reported by the client or by
 * restorePurchases are filtered down to bought premium ones, and each is saved as a cached
 * purchase row plus an entitled licence row. The screen observes the two LiveData fields, which
 * read the database, never the client directly. startDataSourceConnections must run first, because
 * restorePurchases and endDataSourceConnections read the lateinit client. Every database write
 * runs in an IO coroutine scope that endDataSourceConnections cancels.
 */
package com.viewer.app.billing

import android.app.Application
import androidx.lifecycle.LiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.viewer.app.billing.client.BillingRequestExecutor
import com.viewer.app.billing.license.PremiumLicense
import com.zalteria.app.inapppay.database.CachedPurchase
import com.zalteria.app.inapppay.database.LocalBillingDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Talks to Play Billing and keeps what it reports in LocalBillingDb: the store's products, the
 * purchases, and the premium licence, which only a purchase reported by the billing service
 * entitles.
 */
class BillingRepository(private val application: Application) : PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Set only by startDataSourceConnections; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var playStoreBillingClient: BillingClient
    private val localCacheBillingClient = LocalBillingDb.companion.getDatabase(application)
    /**
     * SupervisorJob keeps one failed write from cancelling the other launched writes, and the IO
     * dispatcher keeps Room calls off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Fed from the database, so products appear only after the writes in onBillingSetupFinished
     * have landed.
     */
    val skuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>> = localCacheBillingClient.skuDetailsDao().getSkuDetails()
    val premiumLicenseLiveData: LiveData<PremiumLicense> = localCacheBillingClient.premiumLicenseDao().getPremiumLicense()

    fun startDataSourceConnections() {
        // Each call builds a new client and replaces the earlier one; setListener routes every
        // purchase update to onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(application).enablePendingPurchases().setListener(this).build()
        playStoreBillingClient.startConnection(this)
    }

    fun endDataSourceConnections() {
        playStoreBillingClient.endConnection()
        // Once the scope is cancelled, later launches on it never run, so no writes happen after
        // this call.
        scope.cancel()
    }

    /** Once connected, the store's product details are kept for the premium screen. */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // On any result other than OK nothing is queried, and the cached products stay as they
        // were.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val params = SkuDetailsParams.newBuilder().setSkusList(listOf(PREMIUM_SKU)).setType(BillingClient.SkuType.INAPP).build()
        playStoreBillingClient.querySkuDetailsAsync(params) { result, skuDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                // The callback runs off the coroutine world, so the writes are launched into the
                // IO scope.
                scope.launch {
                    for (it in skuDetailsList) {
                        // canPurchase is always written as true here, and a row with the same sku
                        // is replaced rather than duplicated.
                        localCacheBillingClient.skuDetailsDao().insertOrUpdate(AugmentedSkuDetails(true, it.sku, it.type,
                            it.price, it.title, it.description, it.originalJson))
                    }
                }
            }
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /** Asks the store for the purchases it holds and keeps those that entitle the licence. */
    fun restorePurchases() {
        // Goes through the executor so that a dropped connection is set up again first; the query
        // then runs from the setup callback.
        BillingRequestExecutor.execute(playStoreBillingClient, this) {
            playStoreBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) processPurchases(purchases)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // A null list or a non-OK code, such as a cancelled purchase flow, is ignored.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) processPurchases(purchases)
    }

    private fun processPurchases(purchases: List<Purchase>) = scope.launch {
        for (purchase in purchases) {
            // Only purchases in state PURCHASED that include PREMIUM_SKU count; pending ones are
            // skipped until a later update reports them as purchased.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && PREMIUM_SKU in purchase.skus) {
                // id 0 lets the database generate a new id, so every processed purchase adds a
                // row, even one already stored.
                localCacheBillingClient.purchaseDao().insert(CachedPurchase(0, purchase.originalJson))
                // Always the row with id 1, replaced in place, so there is one licence row however
                // many purchases are processed.
                localCacheBillingClient.premiumLicenseDao().insert(PremiumLicense(true, 1))
            }
        }
    }

    companion object {
        const val PREMIUM_SKU = "premium_license"
    }
}
