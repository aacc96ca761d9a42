// Stand-in for the Mobile Ads banner view: a plain frame that keeps its unit id, size and the last ad request; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adevents.AdEvent;
import h5.f_2;

public final class AdView extends FrameLayout {
    public String adUnitId;
    public f_2 adSize;
    public AdEvent request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(f_2 size) {
        adSize = size;
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    /** loadAd */
    public void a(AdEvent adRequest) {
        request = adRequest;
    }
}
