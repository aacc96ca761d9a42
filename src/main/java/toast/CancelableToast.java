/*
 * Something that can withdraw a toast it showed; ToastCompat implements it.
 */
package toast;

/** A toast that can be cancelled. */
public interface CancelableToast {
    void cancel();
}
