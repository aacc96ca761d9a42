// Stand-in for androidx.work's "retry" result, given when a worker's constraints changed while it ran.
package work;

public final class ConstraintsChanged {
}
