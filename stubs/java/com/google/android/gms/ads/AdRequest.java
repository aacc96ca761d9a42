// Stand-in for the Mobile Ads AdRequest: built from its builder.
package com.google.android.gms.ads;

public final class AdRequest {
    public final Builder builder;

    public AdRequest(Builder builder) {
        this.builder = builder;
    }

    /** The Mobile Ads AdRequest.Builder (kind 20 of a merged builder class). */
    public static final class Builder {
        public final int kind;

        public Builder(int kind) {
            this.kind = kind;
        }
    }
}
