/*
 * Wraps a platform Toast. The static factories create it, an optional BadTokenListener can be
 * attached, and show turns any RuntimeException from Toast.show into a listener call instead of a
 * crash.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast wrapper: shows a Toast and, when the window manager refuses it (the API 25 bad-token
 * case), reports to the failure listener instead of crashing.
 */
public final class ToastCompat implements CancelableToast {
    public final Toast toast;
    public BadTokenListener failureListener;

    private ToastCompat(Toast toast) {
        this.toast = toast;
    }

    public static ToastCompat makeText(Context context, String text, int duration) {
        return new ToastCompat(Toast.makeText(context, text, duration));
    }

    /**
     * make and create are aliases of makeText, just as setCallback is an alias of
     * setFailureListener.
     */
    public static ToastCompat make(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static ToastCompat create(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public void setFailureListener(BadTokenListener listener) {
        this.failureListener = listener;
    }

    public void setCallback(BadTokenListener listener) {
        setFailureListener(listener);
    }

    public void show() {
        try {
            toast.show();
        } catch (RuntimeException e) {
            if (failureListener != null) {
                failureListener.onBadTokenCaught();
            }
        }
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
