// Stand-in for the Play Billing Library: Google Play's billing service is not here (see README.md).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
