// Stand-in for VolumeProviderCompat's framework provider from API 30 (with a control id): forwards volume keys to its SessionVolumeProvider.
package volume;

import android.media.VolumeProvider;

import media.SessionVolumeProvider;

public final class RemoteVolumeProvider extends VolumeProvider {
    public final SessionVolumeProvider owner;

    public RemoteVolumeProvider(SessionVolumeProvider owner) {
        // Fixed values; VolumeProviderCompat passes its own, including its control id.
        super(VOLUME_CONTROL_RELATIVE, 100, 50, null);
        this.owner = owner;
    }

    @Override
    public void onAdjustVolume(int direction) {
        owner.onAdjustVolume(direction);
    }
}
