/*
 * Handles bottom bar selections for the baby monitor screen by building settings dialogs on
 * demand. The item id picks the codecs dialog or the streaming dialog. Each dialog fills a fresh
 * SettingsViews with its controls and the default SharedPreferences and loads the stored values
 * into them. It then shares that holder with SaveSettingsClickListener on okay, while cancel only
 * dismisses. The return value is true only for other items while a listener is set.
 */
package com.google.android.material.navigation;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.selvitro.quickmp3audiorecorderprohd2.BabyMonitorFragment;
import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;

import app.call.AudioLabelListener;
import app.call.DismissClickListener;
import app.call.SaveSettingsClickListener;
import navigation.BottomBarItemListener;
import settings.SettingsViews;

/**
 * Bottom-bar menu callback that opens the baby monitor's settings dialogs. The listener in
 * bottomBar.selectedListener must be a BottomBarItemListener whose owner is a BabyMonitorFragment,
 * or the casts throw.
 */
public final class BottomNavigationMenuCallback implements MenuBuilder.Callback {
    /**
     * The listener is read from this bar on each selection rather than cached, so a listener set
     * later is still found.
     */
    public final BottomNavigationView bottomBar;

    public BottomNavigationMenuCallback(BottomNavigationView bottomBar) {
        this.bottomBar = bottomBar;
    }

    /**
     * Only item selections are handled; mode changes need no reaction.
     */
    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override // androidx.appcompat.view.menu.MenuBuilder.Callback
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // With no listener, no dialog opens and the method returns false.
        OnItemSelectedListener listener = this.bottomBar.selectedListener;
        if (listener != null) {
            BottomBarItemListener entry = (BottomBarItemListener) listener;
            Log.d("quickmp3audiorecorderprohd2TAG", String.valueOf(menuItem.getItemId()));
            int itemId = menuItem.getItemId();
            // The cast happens before the item id is checked, so every selection, not only the two
            // dialog items, needs a BabyMonitorFragment owner.
            BabyMonitorFragment babyMonitorFragment = (BabyMonitorFragment) entry.owner;
            if (itemId == R.id.bottombaritem_codecs) {

                // A fresh holder for each opening, so the listeners bound below see only this
                // dialog's controls.
                SettingsViews settingsViews = new SettingsViews(4);
            // getActivity gives null once the fragment is detached, so selections must arrive
            // while it is attached.
            FragmentActivity activity = babyMonitorFragment.getActivity();

            Dialog dialog = new Dialog(activity);
            // FEATURE_NO_TITLE has to be requested before setContentView, or the window rejects it.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside taps do not close the dialog, so only the cancel and okay
            // buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.alert_custom_baby_codec);


            // A transparent window background means only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.txt_file_path)).setText("Codecs preferences");

            MaterialButton button2 = (MaterialButton) dialog.findViewById(R.id.btn_cancel);
            button2.setOnClickListener(new DismissClickListener(  dialog, 0));

            MaterialButton button3 = (MaterialButton) dialog.findViewById(R.id.btn_okay);
            // The holder is read only when a button is clicked, so its fields, filled below, need
            // to be set only before the dialog is shown.
            button3.setOnClickListener(new SaveSettingsClickListener( settingsViews,dialog, 0));

            // Kept as a plain field; SaveSettingsClickListener casts it back to SharedPreferences.
            settingsViews.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // firstSwitch becomes the audio processing switch and secondSwitch the level control
            // switch, matching the keys SaveSettingsClickListener kind 0 writes for them.
            settingsViews.firstSwitch = (SwitchMaterial) dialog.findViewById(R.id.switch4);
            settingsViews.secondSwitch = (SwitchMaterial) dialog.findViewById(R.id.switch5);

            settingsViews.firstOption = (AppCompatSpinner) dialog.findViewById(R.id.switch1); //video
            // Each spinner stores its list position, so reordering or inserting entries changes
            // what saved values mean. Index 0 is always "Default".
            ArrayList<String> stringList = new ArrayList<>();
            stringList.add("Default");
            stringList.add("OPUS");
            stringList.add("VP8");
            stringList.add("VP9");
            stringList.add("H264");

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, stringList);

            ((AppCompatSpinner) settingsViews.firstOption).setAdapter(arrayAdapter);

            // A key that was never saved falls back to 0, the "Default" entry.
            int codecIndex = ((SharedPreferences) settingsViews.preferences).getInt("SpinnerWebRTCVideoCodec", 0);
            ((AppCompatSpinner) settingsViews.firstOption).setSelection(codecIndex);

            ((AppCompatSpinner) settingsViews.firstOption).setEnabled(false);
            ((AppCompatSpinner) settingsViews.firstOption).setClickable(false);

            // The video spinner above shows its stored value but is locked against changes, and
            // the audio codec spinner set up next is locked the same way.
            settingsViews.secondOption = (AppCompatSpinner) dialog.findViewById(R.id.switch2);//audio


            // Indices 0 to 2 map to Default, OPUS and ISAC, and that index is what
            // SpinnerWebRTCAudioCodec holds.
            ArrayList<String> stringList2 = new ArrayList<>();
            stringList2.add("Default");
            stringList2.add("OPUS");
            stringList2.add("ISAC");

            ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, stringList2);

            ((AppCompatSpinner) settingsViews.secondOption).setAdapter(arrayAdapter2);

            int codecIndex2 = ((SharedPreferences) settingsViews.preferences).getInt("SpinnerWebRTCAudioCodec", 0);
            ((AppCompatSpinner) settingsViews.secondOption).setSelection(codecIndex2);

            ((AppCompatSpinner) settingsViews.secondOption).setEnabled(false);
            ((AppCompatSpinner) settingsViews.secondOption).setClickable(false);

            // Unlike the two codec spinners, the bitrate spinner stays enabled and editable.
            settingsViews.thirdOption = (AppCompatSpinner) dialog.findViewById(R.id.switch3);//data rate


            // Six entries: a stored SpinnerWebRTCAudioBitRate of 3, for example, selects "64
            // kbps". The index is stored, not the rate.
            ArrayList<String> stringList3 = new ArrayList<>();
            stringList3.add("Default");
            stringList3.add("24 kbps");
            stringList3.add("48 kbps");
            stringList3.add("64 kbps");
            stringList3.add("128 kbps");
            stringList3.add("256 kbps");

            ArrayAdapter<String> arrayAdapter3 = new ArrayAdapter<>(activity, R.layout.support_simple_spinner_dropdown_item, stringList3);

            ((AppCompatSpinner) settingsViews.thirdOption).setAdapter(arrayAdapter3);


            // A key never saved gives 0, the "Default" entry.
            int codecIndex3 = ((SharedPreferences) settingsViews.preferences).getInt("SpinnerWebRTCAudioBitRate", 0);
            ((AppCompatSpinner) settingsViews.thirdOption).setSelection(codecIndex3);


            // The label follows the stored flag. The listener is attached only after this, so
            // these initial setChecked calls do not reach it.
            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCNoAudioProcessing", false)) {
                settingsViews.firstSwitch.setChecked(true);
                settingsViews.firstSwitch.setText("cancel audio processing");
            } else {
                settingsViews.firstSwitch.setChecked(false);
                settingsViews.firstSwitch.setText("Allow audio processing");
            }
            // From here on, toggling this switch relabels it through AudioLabelListener kind 0.
            settingsViews.firstSwitch.setOnCheckedChangeListener(new AudioLabelListener(  settingsViews, 0));


            // The switch is checked when the stored flag is true, as in the streaming dialog.
            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCEnableLevelControl", false)) {
                settingsViews.secondSwitch.setChecked(true);
            } else {
                settingsViews.secondSwitch.setChecked(false);
            }



            // Toggling now relabels through AudioLabelListener kind 1.
            settingsViews.secondSwitch.setOnCheckedChangeListener(new AudioLabelListener(  settingsViews, 1));


            // The label is set from the switch state after the listener is attached, because the
            // initial check above did not go through the listener.
            if (settingsViews.secondSwitch.isChecked()) {
                settingsViews.secondSwitch.setText("Audio level control:enabled");
            } else {
                settingsViews.secondSwitch.setText("Audio level control:disabled");
            }


            // Shown only after every control holds its stored value.
            dialog.show();
           } else
            if (itemId == R.id.bottombaritem_calls) {

            // Streaming dialog: the same skeleton as the codecs dialog, but every control is a
            // switch and no label listeners are attached.
            SettingsViews settingsViews= new SettingsViews(5);
            FragmentActivity activity = babyMonitorFragment.getActivity();

            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // This layout uses the same ids txt_file_path, btn_cancel and btn_okay, so the lookups
            // below match the codecs dialog's.
            dialog.setContentView(R.layout.alert_custom_baby_stream);


            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.txt_file_path)).setText("Streaming preferences");

            // This layout's buttons are cast only to Button, not MaterialButton.
            Button button2 = (Button) dialog.findViewById(R.id.btn_cancel);
            button2.setOnClickListener(new DismissClickListener(  dialog, 1));

            Button button3 = (Button) dialog.findViewById(R.id.btn_okay);
            // Kind 1 makes SaveSettingsClickListener cast all three option fields to Switch,
            // matching what is stored in them below.
            button3.setOnClickListener(new SaveSettingsClickListener(   settingsViews,dialog, 1));

            settingsViews.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            // Field-to-key mapping, identical for loading and saving: firstSwitch is
            // SwitchWebRTCAudio, firstOption SwitchWebRTCAudioBlockIncoming, secondSwitch
            // SwitchWebRTCData, secondOption SwitchWebRTCNoAudioProcessing and thirdOption
            // SwitchWebRTCEnableLevelControl.
            settingsViews.firstSwitch = (SwitchMaterial) dialog.findViewById(R.id.switch5);

            // In this dialog the option fields hold switches rather than spinners. Anything that
            // reads them has to cast according to which dialog filled the holder.
            settingsViews.firstOption = (SwitchMaterial) dialog.findViewById(R.id.switch6);
            settingsViews.secondSwitch = (SwitchMaterial) dialog.findViewById(R.id.switch7);

            settingsViews.secondOption = (SwitchMaterial) dialog.findViewById(R.id.switch8);
            settingsViews.thirdOption = (SwitchMaterial) dialog.findViewById(R.id.switch9);





            // Audio, blocked incoming audio and data default to on when never saved. The two audio
            // processing keys default to off and are shared with the codecs dialog.
            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCAudio", true)) {
                settingsViews.firstSwitch.setChecked(true);
            } else {
                settingsViews.firstSwitch.setChecked(false);
            }


            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCAudioBlockIncoming", true)) {
                ((SwitchMaterial) settingsViews.firstOption).setChecked(true);
            } else {
                ((SwitchMaterial) settingsViews.firstOption).setChecked(false);
            }


            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCData", true)) {
                settingsViews.secondSwitch.setChecked(true);
            } else {
                settingsViews.secondSwitch.setChecked(false);
            }

            // This key is shared with the codecs dialog's firstSwitch, so both dialogs show
            // whichever value was saved last.
            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCNoAudioProcessing", false)) {
                ((SwitchMaterial) settingsViews.secondOption).setChecked(true);
            } else {
                ((SwitchMaterial) settingsViews.secondOption).setChecked(false);
            }


            // The switch is checked when the stored flag is true.
            if (((SharedPreferences)settingsViews.preferences).getBoolean("SwitchWebRTCEnableLevelControl", false)) {
                ((SwitchMaterial) settingsViews.thirdOption).setChecked(true);
            } else {
                ((SwitchMaterial) settingsViews.thirdOption).setChecked(false);
            }



            // No label listeners are attached, so toggling does not change the switch texts.
            dialog.show();
          }
        else
        {
            // Items other than codecs and calls return true here.
            return true;
        }
    }
        // Reached after either dialog is shown and when no listener is set.
        return false;
    }
}
