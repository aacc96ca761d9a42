/*
 * Callback that ToastCompat.show calls when showing its toast throws a RuntimeException.
 */
package toast;

/** Called when a toast could not be shown. */
public interface BadTokenListener {
    void onBadTokenCaught();
}
