/*
 * Hands the premium screen the repository's licence and product LiveData and ties the billing
 * connection to the view model's life: it connects when the view model is built and disconnects in
 * onCleared.
 */
package com.viewer.app.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.viewer.app.billing.license.PremiumLicense

/**
 * The premium screen's view model: the licence and the store's products, from LocalBillingDb.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {
    @JvmField
    val billingRepository = BillingRepository(application).also { it.startDataSourceConnections() }

    @JvmField
    val premiumLicense: LiveData<PremiumLicense> = billingRepository.premiumLicenseLiveData

    @JvmField
    val skuDetailsList: LiveData<List<AugmentedSkuDetails>> = billingRepository.skuDetailsListLiveData

    override fun onCleared() {
        // Also cancels the repository's coroutine scope.
        billingRepository.endDataSourceConnections()
    }
}
