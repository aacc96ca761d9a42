// Stand-in for androidx.transition's AutoTransition, the default transition of a scene change.
package androidx.transition;

/**
 * This class is empty here; the library's AutoTransition plays a fade-out, a ChangeBounds and a
 * fade-in in sequence.
 */
public class AutoTransition extends TransitionSet {
}
