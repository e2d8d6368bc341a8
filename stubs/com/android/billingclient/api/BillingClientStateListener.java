// Stand-in for Google Play Billing (com.android.billingclient.api), which is not served: see README, Stand-ins.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
