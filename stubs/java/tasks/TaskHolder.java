// Stand-in for a task source: holds the result that the task completes with.
package tasks;

import java.util.concurrent.CompletableFuture;

public final class TaskHolder {
    public final CompletableFuture<Object> completion = new CompletableFuture<>();
}
