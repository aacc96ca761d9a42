// Stand-in for an ads SDK flag: a key with its default value.
package com.google.android.gms.internal.ads;

public final class jf {
    public final String key;
    public final Object defaultValue;

    public jf(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
