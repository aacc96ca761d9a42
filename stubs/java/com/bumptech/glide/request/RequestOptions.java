// Stand-in for Glide's request options: the disk cache strategy of a request.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class RequestOptions {
    public DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DEFAULT;

    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        cacheStrategy = strategy;
        return this;
    }
}
