// Stand-in for androidx.work's settable future: set sets a result, setFuture follows another future.
package futures;

import java.util.concurrent.CompletableFuture;

public final class ResultFuture extends CompletableFuture<Object> {
    public void set(Object result) {
        complete(result);
    }

    public void setFuture(ResultFuture other) {
        other.whenComplete((result, error) -> {
            if (error != null) {
                completeExceptionally(error);
            } else {
                complete(result);
            }
        });
    }
}
