// Stand-in for Play Billing's SubscriptionOfferDetails: an offer with its pricing phases.
package com.android.billingclient.api;

public final class l_2 {
    public PricingPhases a;
}
