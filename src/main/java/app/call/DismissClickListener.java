/*
 * Closes the given dialog on click for either kind. Stored preferences are written only by
 * SaveSettingsClickListener, never here.
 */
package app.call;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button of the codecs (kind 0) and streaming (kind 1) dialogs: closes without saving.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
