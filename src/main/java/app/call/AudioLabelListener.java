/*
 * Rewrites a switch label whenever its checked state changes. kind picks which SettingsViews
 * switch is relabelled, and any kind other than 0 targets secondSwitch.
 */
package app.call;

import android.widget.CompoundButton;

import settings.SettingsViews;

/**
 * Keeps a codecs-dialog switch label in step with its state: kind 0 the audio processing switch,
 * kind 1 the level control switch.
 */
public final class AudioLabelListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsViews views;
    public final int kind;

    public AudioLabelListener(SettingsViews views, int kind) {
        this.views = views;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (kind == 0) {
            // These texts match the ones BottomNavigationMenuCallback sets when the codecs dialog
            // opens, so a label reads the same before and after a toggle.
            views.firstSwitch.setText(checked ? "cancel audio processing" : "Allow audio processing");
        } else {
            views.secondSwitch.setText(checked ? "Audio level control:enabled" : "Audio level control:disabled");
        }
    }
}
