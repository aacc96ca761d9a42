package font;

import android.database.Cursor;
import android.net.Uri;

/** Runs a query against a content source and can be closed afterwards. */
public interface QueryProvider {
    /**
     * Implementations decide how projection and selection map onto the content source.
     */
    Cursor query(Uri uri, String[] projection, String[] selection);

    void close();
}
