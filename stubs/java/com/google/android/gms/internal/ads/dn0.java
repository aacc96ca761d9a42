// Stand-in for a Mobile Ads internal client handle; nothing is called on it.
package com.google.android.gms.internal.ads;

public final class dn0 {
}
