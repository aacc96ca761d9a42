package toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast wrapper: shows a Toast and, when the window manager refuses it (the API 25 bad-token
 * case), reports to the failure listener instead of crashing.
 */
public final class MessageDialog implements fb.e_2 {
    public final Toast toast;
    public fb.a_2 failureListener;

    private MessageDialog(Toast toast) {
        this.toast = toast;
    }

    public static MessageDialog makeText(Context context, String text, int duration) {
        return new MessageDialog(Toast.makeText(context, text, duration));
    }

    public static MessageDialog make(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public static MessageDialog create(Context context, String text, int duration) {
        return makeText(context, text, duration);
    }

    public void setFailureListener(fb.a_2 listener) {
        this.failureListener = listener;
    }

    public void setCallback(fb.a_2 listener) {
        setFailureListener(listener);
    }

    public void show() {
        try {
            toast.show();
        } catch (RuntimeException e) {
            if (failureListener != null) {
                failureListener.a();
            }
        }
    }

    @Override
    public void cancel() {
        toast.cancel();
    }
}
