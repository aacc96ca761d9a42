/*
 * Holds a MediaRecorder in a mutable field, next to the same log tag string that FileUtils uses.
 */
package storage;

import android.media.MediaRecorder;

import com.selvitro.quickmp3audiorecorderprohd2.MainActivity;

public final class RecorderHolder {
    public static final String TAG;
    public MediaRecorder recorder;

    static {
        int i = MainActivity.initFlag;
        TAG = "quickmp3audiorecorderprohd2TAG";
    }
}
