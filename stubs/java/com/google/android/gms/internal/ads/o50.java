// Stand-in for an ads SDK entry waiting to be loaded.
package com.google.android.gms.internal.ads;

public class o50 {
}
