// Stand-in for Play Billing's PricingPhases: the list of an offer's pricing phases.
package com.android.billingclient.api;

import java.util.List;

public final class PricingPhases {
    public List a;
}
