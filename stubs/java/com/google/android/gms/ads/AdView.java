// Stand-in for the Mobile Ads banner view: a plain frame that keeps its unit id, size and the last ad request; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void setAdSize(AdSize size) {
        adSize = size;
        setMinimumHeight(Math.round(size.height * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
