// Stand-in for Play Billing's BillingClientStateListener: told when the billing connection is set up.
package com.android.billingclient.api;

/**
 * There is no disconnect callback here; Play Billing's listener also has
 * onBillingServiceDisconnected.
 */
public interface BillingClientStateListener {
    void querySkuDetails(h_2 result);
}
