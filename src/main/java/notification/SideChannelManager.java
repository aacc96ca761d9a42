/*
 * Receives messages on a Handler bound to the main looper and appends the NotifyTask of each
 * what-0 message to queue. On this path, queue is touched only on the main thread.
 */
package notification;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/** Queues side-channel notifications (message 0 carries a NotifyTask) on the app's main thread. */
public final class SideChannelManager implements Handler.Callback {
    public final Handler handler;
    public final ArrayList<NotifyTask> queue = new ArrayList<>();

    public SideChannelManager(Context context) {
        this.handler = new Handler(context.getMainLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            // Any other code returns false, which leaves the message to the Handler's own
            // handleMessage.
            return false;
        }
        queue.add((NotifyTask) msg.obj);
        return true;
    }
}
