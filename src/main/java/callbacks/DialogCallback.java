/*
 * Cancel counterpart of DialogAction: onClick only dismisses the given dialog, for every kind.
 */
package callbacks;

import dialogs.PromptDialog;

/**
 * Cancel action of a prompt; kind 15 is the Baby screen's privacy notice, which just closes.
 */
public final class DialogCallback {
    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    public void onClick(PromptDialog dialog) {
        dialog.dismiss();
    }
}
