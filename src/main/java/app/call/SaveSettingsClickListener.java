/*
 * Writes the dialog's current control values to the default SharedPreferences through one editor,
 * then dismisses the dialog. kind decides how the SettingsViews option fields are cast. Spinners
 * store their selected position as an int, and switches store their checked state as a boolean.
 */
package app.call;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;

import settings.SettingsViews;

/**
 * Okay button: stores what the dialog shows under the keys it was read from, then closes it.
 * Kind 0 is the codecs dialog, kind 1 the streaming dialog.
 */
public final class SaveSettingsClickListener implements View.OnClickListener {
    public final SettingsViews views;
    public final Dialog dialog;
    public final int kind;

    public SaveSettingsClickListener(SettingsViews views, Dialog dialog, int kind) {
        this.views = views;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // preferences is a plain field cast here, so whoever opens the dialog must fill it before
        // the okay button can be clicked.
        SharedPreferences.Editor editor = ((SharedPreferences) views.preferences).edit();
        if (kind == 0) {
            editor.putInt("SpinnerWebRTCVideoCodec", ((Spinner) views.firstOption).getSelectedItemPosition());
            editor.putInt("SpinnerWebRTCAudioCodec", ((Spinner) views.secondOption).getSelectedItemPosition());
            editor.putInt("SpinnerWebRTCAudioBitRate", ((Spinner) views.thirdOption).getSelectedItemPosition());
            editor.putBoolean("SwitchWebRTCNoAudioProcessing", views.firstSwitch.isChecked());
            // Both kinds write SwitchWebRTCNoAudioProcessing and SwitchWebRTCEnableLevelControl,
            // so the dialog saved last decides these two values.
            editor.putBoolean("SwitchWebRTCEnableLevelControl", views.secondSwitch.isChecked());
        } else {
            editor.putBoolean("SwitchWebRTCAudio", views.firstSwitch.isChecked());
            editor.putBoolean("SwitchWebRTCAudioBlockIncoming", ((Switch) views.firstOption).isChecked());
            editor.putBoolean("SwitchWebRTCData", views.secondSwitch.isChecked());
            editor.putBoolean("SwitchWebRTCNoAudioProcessing", ((Switch) views.secondOption).isChecked());
            editor.putBoolean("SwitchWebRTCEnableLevelControl", ((Switch) views.thirdOption).isChecked());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background. A
        // dialog reopened right away therefore already reads the new values.
        editor.apply();
        dialog.dismiss();
    }
}
