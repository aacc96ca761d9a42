/*
 * Confirm action for a prompt dialog: for every kind, onClick only dismisses the dialog it is
 * handed.
 */
package actions;

import dialogs.PromptDialog;

/**
 * Confirm action of a prompt; kind 15 is the Baby screen's privacy notice: Agree closes it.
 */
public final class DialogAction {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    public void onClick(PromptDialog dialog) {
        dialog.dismiss();
    }
}
