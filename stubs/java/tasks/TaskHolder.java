// Stand-in for a task source: holds the result that the task completes with.
package tasks;

public final class TaskHolder {
    public final TaskResult completion = new TaskResult();
}
