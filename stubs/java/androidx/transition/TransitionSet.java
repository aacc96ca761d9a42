// Stand-in for androidx.transition's TransitionSet: the started flag and count of running children that its listeners keep.
package androidx.transition;

/**
 * This set holds no child transitions, so it adds, plays and counts nothing; the library's set
 * runs its children together or in sequence.
 */
public class TransitionSet extends Transition {
    public boolean mStarted;
    public int mCurrentListeners;
}
