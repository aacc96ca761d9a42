// Stand-in for Glide's request options: the disk cache strategy of a request.
package requests;

import diskcache.CacheStrategy;

public final class RequestOptions {
    public CacheStrategy cacheStrategy = CacheStrategy.DEFAULT;

    public RequestOptions withCacheStrategy(CacheStrategy strategy) {
        cacheStrategy = strategy;
        return this;
    }
}
