package com.viewer.app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams

/**
 * Starts the store's purchase flow for [params] over [activity].
 */
class LaunchBillingFlowTask(
    private val repository: BillingRepository,
    private val activity: Activity,
    private val params: BillingFlowParams
) : Runnable {
    override fun run() {
        repository.playStoreBillingClient.launchBillingFlow(activity, params)
    }
}
