// Stand-in for a task completion: a real CompletableFuture set with a result or an exception.
package tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskResult extends CompletableFuture<Object> {
    public void setResult(Object result) {
        complete(result);
    }

    public void setException(Exception error) {
        completeExceptionally(error);
    }
}
