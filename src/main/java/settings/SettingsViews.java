/*
 * Mutable holder of one dialog's views and its preferences object, filled in by the code that
 * builds the dialog. Only kind is fixed at construction.
 */
package settings;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Views of one streaming settings dialog. Kind 4 is the codecs dialog (three spinners in the
 * option fields), kind 5 the streaming dialog (switches in the option fields).
 */
public final class SettingsViews {
    public final int kind;
    public Object preferences;
    public SwitchMaterial firstSwitch;
    public SwitchMaterial secondSwitch;
    public Object firstOption;
    public Object secondOption;
    public Object thirdOption;

    public SettingsViews(int kind) {
        this.kind = kind;
    }
}
