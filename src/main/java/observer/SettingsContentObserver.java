/*
 * On each settings change notification, compares the music stream volume with the last value seen
 * and tells MainService whether it rose or fell. The first baseline is read in the constructor.
 */
package observer;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import com.selvitro.quickmp3audiorecorderprohd2.MainService;

/** Watches Settings.System for media volume changes and reports each step up or down to the service. */
public final class SettingsContentObserver extends ContentObserver {
    public final AudioManager audioManager;
    public int previousVolume;
    /**
     * Starts null. Until it is set, a change only updates previousVolume.
     */
    public MainService service;

    public SettingsContentObserver(Context context, Handler handler, int volumeDownMode, int volumeUpMode) {
        super(handler);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.previousVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onChange(boolean selfChange) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A notification that leaves the volume unchanged reports nothing. For example, 7 then 7
        // reports nothing, and 7 then 9 reports one rise, not two.
        if (volume != previousVolume && service != null) {
            service.onVolumeChanged(volume > previousVolume);
        }
        previousVolume = volume;
    }
}
