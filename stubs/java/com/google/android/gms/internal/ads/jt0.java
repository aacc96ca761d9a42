// Stand-in for the ads SDK's future: a real CompletableFuture.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public final class jt0 extends CompletableFuture<Object> {
}
