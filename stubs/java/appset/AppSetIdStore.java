// Stand-in for the app-set id store: the preference file that holds the id and the time it was last used.
package appset;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppSetIdStore {
    public Object context;

    public static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE);
    }

    public static void recordUsage(Context context) throws AppSetIdException {
        if (!preferences(context).edit().putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }
}
