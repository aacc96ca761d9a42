// Stand-in for Glide's executor thread factory settings: network policy and the handler of uncaught errors.
package executors;

public final class ThreadFactorySettings {
    public boolean preventNetworkOperations;
    public Thread.UncaughtExceptionHandler uncaughtHandler;
}
