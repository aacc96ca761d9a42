/*
 * Routes a click by kind to a host whose type the kind fixes. Kind 4 casts host to HomeFragment,
 * kind 5 casts it to NoiseFragment, and any other kind casts it to QRActivity and restarts that
 * activity's scanner preview.
 */
package listeners;

import android.view.View;

import com.selvitro.quickmp3audiorecorderprohd2.QRActivity;
import com.selvitro.quickmp3audiorecorderprohd2.ui.home.HomeFragment;
import com.selvitro.quickmp3audiorecorderprohd2.ui.noise.NoiseFragment;

/**
 * Click listener whose kind picks the screen: 4 the Home record button, 5 the Noise button,
 * 7 a tap on the QR scanner view, which restarts its preview.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object host;
    public final int kind;

    /**
     * Precondition: host must be of the type its kind selects, or onClick throws
     * ClassCastException.
     */
    public ScreenClickListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                HomeFragment.forwardRecordFlipRequest((HomeFragment) host);
                return;
            case 5:
                NoiseFragment.sendNoiseFlipRequest((NoiseFragment) host);
                return;
            default:
                ((QRActivity) host).codeScanner.startPreview();
        }
    }
}
