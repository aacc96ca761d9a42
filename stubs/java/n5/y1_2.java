// Stand-in for the Mobile Ads background initialization task (kinds 0 and 1, one per executor).
package n5;

import android.content.Context;

public final class y1_2 implements Runnable {
    public final z1_2 settings;
    public final Context context;
    public final int kind;

    public y1_2(z1_2 settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.b(context);
    }
}
