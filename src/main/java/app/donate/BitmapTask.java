/*
 * Decodes the first byte array passed to execute into a Bitmap on a background thread, then hands
 * it to MainService on the UI thread. Both steps skip their work while recordState is 50, so a
 * state change during decoding still stops delivery.
 */
package app.donate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

public final class BitmapTask extends AsyncTask {

    public final int mode;
    public final MainService service;

    public BitmapTask(MainService mainService, int mode) {
        this.mode = mode;
        this.service = mainService;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (mode) {
            default:
                // Only the first array is decoded. With no arguments, or with recordState 50, the
                // result is null, which onPostExecute ignores.
                byte[][] bArr = (byte[][]) objArr;
                if (bArr.length > 0) {
                    if (this.service.recordState != 50) {
                        return BitmapFactory.decodeByteArray(bArr[0], 0, bArr[0].length);
                    }
                }
                return null;
        }
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (mode) {
            default:
                Bitmap bitmap = (Bitmap) obj;
                // Null covers both a skipped decode and bytes that BitmapFactory could not decode.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                if (this.service.recordState != 50) {
                    MainService.postBitmap(this.service, bitmap);
                    return;
                }
                return;
        }
    }
}
