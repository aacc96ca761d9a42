// Stand-in for the ads SDK's signal request parcel: the values handed to signal collection.
package com.google.android.gms.internal.ads;

public final class zzbyy {
    public Object b;
    public Object s;
    public Object t;
    public Object u;
    public Object w;
}
