// Stand-in for the callback a polling transport runs once it has paused.
package events;

public interface PauseCallback extends Runnable {
}
