/*
 * Runs a billing request at once when the client is ready. Otherwise it starts a connection and
 * runs the request only after setup reports OK, passing both setup callbacks on to the repository
 * so that it also refreshes the product details.
 */
package com.viewer.app.billing.client

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.viewer.app.billing.BillingRepository

/**
 * Runs a billing request on a connected client, connecting it first when it is not.
 */
object BillingRequestExecutor {
    fun execute(client: BillingClient, repository: BillingRepository, task: Runnable) {
        if (client.isReady) {
            task.run()
            return
        }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                repository.onBillingSetupFinished(billingResult)
                // On a failed setup the task is dropped and not retried.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) task.run()
            }

            override fun onBillingServiceDisconnected() = repository.onBillingServiceDisconnected()
        })
    }
}
