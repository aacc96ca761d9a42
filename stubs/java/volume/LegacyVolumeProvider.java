// Stand-in for VolumeProviderCompat's framework provider below API 30: forwards volume keys to its SessionVolumeProvider.
package volume;

import android.media.VolumeProvider;

import media.SessionVolumeProvider;

public final class LegacyVolumeProvider extends VolumeProvider {
    public final SessionVolumeProvider owner;

    public LegacyVolumeProvider(SessionVolumeProvider owner) {
        // Fixed values; VolumeProviderCompat passes its own type, maximum and volume.
        super(VOLUME_CONTROL_RELATIVE, 100, 50);
        this.owner = owner;
    }

    @Override
    public void onAdjustVolume(int direction) {
        owner.onAdjustVolume(direction);
    }
}
