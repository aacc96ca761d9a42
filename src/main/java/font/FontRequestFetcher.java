/*
 * Fetches a typeface for a font request, caching successes by key and turning provider outcomes
 * into one integer status. fetchTypeface checks the LRU cache first, then asks the font provider,
 * folds the family status and each font's result code into a single status, and builds and caches
 * a Typeface only when that status is 0. The static executor, lock and pending-request map are
 * shared with the package: ResultDispatcher takes the callback list for a key out of
 * pendingRequests while holding lock.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import threads.WorkerThreadFactory;

public abstract class FontRequestFetcher {
    public static final ThreadPoolExecutor executor;
    public static final Object lock;
    /**
     * Maps a request key to the list of consumers waiting for it; read and changed only while
     * holding lock.
     */
    public static final SimpleArrayMap pendingRequests;
    public static final LruCache typefaceCache;

    /**
     * Returns a result holding either a typeface or a status code, and style is passed on to
     * TypefaceCompat. For example, family status 1 gives -2, status 0 with no fonts gives 1, a
     * first failing font code of 3 gives 3, a negative font code gives -3, and a missing provider
     * package gives -1.
     */
    public static TypefaceResult fetchTypeface(String key, Context context, FontRequest request, int style) {
        LruCache cache = typefaceCache;
        Typeface cached = (Typeface) cache.get(key);
        if (cached != null) {
            return new TypefaceResult(cached);
        }
        FontsContractCompat.FontFamilyResult fontResult;
        try {
            fontResult = FontsContractCompat.fetchFonts(context, null, request);
        } catch (PackageManager.NameNotFoundException unused) {
            return new TypefaceResult(-1);
        }
        FontsContractCompat.FontInfo[] fonts = fontResult.getFonts();
        int status = fontResult.getStatusCode();
        // -3 stays as the answer for any family status other than 0 and 1.
        int statusCode = -3;
        if (status == 0) {
            if (fonts == null || fonts.length == 0) {
                statusCode = 1;
            } else {
                statusCode = 0;
                // The first font with a non-zero result code decides the outcome.
                for (FontsContractCompat.FontInfo font : fonts) {
                    int fontResultCode = font.getResultCode();
                    if (fontResultCode != 0) {
                        if (fontResultCode < 0) {
                            statusCode = -3;
                        } else {
                            statusCode = fontResultCode;
                        }
                        break;
                    }
                }
            }
        } else if (status == 1) {
            statusCode = -2;
        }
        if (statusCode != 0) {
            return new TypefaceResult(statusCode);
        }
        Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, style);
        if (typeface != null) {
            // Only built typefaces are cached, so a failed request is fetched again on the next
            // call.
            cache.put(key, typeface);
            return new TypefaceResult(typeface);
        }
        return new TypefaceResult(-3);
    }

    static {
        // Holds at most 16 typefaces, evicting the least recently used.
        typefaceCache = new LruCache(16);
        WorkerThreadFactory threadFactory = new WorkerThreadFactory(1);
        // At most one worker thread, an unbounded queue, and because core threads may time out the
        // idle thread exits after 10 seconds.
        ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(0, 1, 10000, TimeUnit.MILLISECONDS, new LinkedBlockingDeque(), threadFactory);
        poolExecutor.allowCoreThreadTimeOut(true);
        executor = poolExecutor;
        lock = new Object();
        pendingRequests = new SimpleArrayMap(0);
    }
}
