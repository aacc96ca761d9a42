/*
 * Takes a decoder result and keeps its text. On the activity's UI thread, it sets that text as the
 * RESULT_OK data and finishes the activity.
 */
package scanresult;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.Result;

/**
 * Decode callback of the QR screen: returns the decoded text as the result's data and
 * closes the screen, on the UI thread.
 */
public final class QRDecodeCallback {
    public final Activity activity;
    public final int kind;

    public QRDecodeCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onDecoded(Result result) {
        // Read before posting, so the lambda captures only the string. Uri.parse does not validate
        // its input, so any decoded text becomes the result URI.
        final String text = result.getText();
        activity.runOnUiThread(() -> {
            activity.setResult(Activity.RESULT_OK, new Intent().setData(Uri.parse(text)));
            activity.finish();
        });
    }
}
