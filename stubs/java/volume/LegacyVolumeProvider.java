// Stand-in for VolumeProviderCompat's framework provider below API 30: forwards volume keys to its BillingBuilder.
package volume;

import android.media.VolumeProvider;

import media.BillingBuilder;

public final class LegacyVolumeProvider extends VolumeProvider {
    public final BillingBuilder owner;

    public LegacyVolumeProvider(BillingBuilder owner) {
        super(VOLUME_CONTROL_RELATIVE, 100, 50);
        this.owner = owner;
    }

    @Override
    public void onAdjustVolume(int direction) {
        owner.onAdjustVolume(direction);
    }
}
