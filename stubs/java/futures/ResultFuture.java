// Stand-in for androidx.work's settable future: k sets a result, m follows another future.
package futures;

import java.util.concurrent.CompletableFuture;

public final class ResultFuture extends CompletableFuture<Object> {
    public void k(Object result) {
        complete(result);
    }

    public void m(ResultFuture other) {
        other.whenComplete((result, error) -> {
            if (error != null) {
                completeExceptionally(error);
            } else {
                complete(result);
            }
        });
    }
}
