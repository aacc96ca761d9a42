// Stand-in for Glide's disk cache strategies; the app asks only for the default one.
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    DEFAULT
}
