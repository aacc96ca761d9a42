/*
 * kind 0 treats target as a MediaSessionCompat and sends it the result, while any other kind
 * treats target as a key into FontRequestFetcher.pendingRequests and notifies each waiting
 * consumer.
 */
package font;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Consumer;

import java.util.ArrayList;

/** Delivers a typeface result to a single target, or to all callbacks waiting on a key. */
public final class ResultDispatcher implements Consumer {
    public final int kind;
    public final Object target;

    public ResultDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // androidx.core.util.Consumer
    public void accept(Object note) {
        switch (this.kind) {
            case 0: {
                TypefaceResult result = (TypefaceResult) note;
                // A null result is replaced by -3, so the target always gets a result object.
                if (result == null) {
                    result = new TypefaceResult(-3);
                }
                ((MediaSessionCompat) this.target).onResult(result);
                return;
            }
            default: {
                TypefaceResult result = (TypefaceResult) note;
                ArrayList callbacks;
                // Removing the list under the lock lets only one dispatch deliver it, and the
                // consumers run after the lock is released.
                synchronized (FontRequestFetcher.lock) {
                    SimpleArrayMap pending = FontRequestFetcher.pendingRequests;
                    String key = (String) this.target;
                    callbacks = (ArrayList) pending.get(key);
                    if (callbacks == null) {
                        // No consumers are registered for this key, so nothing is delivered.
                        return;
                    }
                    pending.remove(key);
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    ((Consumer) callbacks.get(i)).accept(result);
                }
                return;
            }
        }
    }
}
