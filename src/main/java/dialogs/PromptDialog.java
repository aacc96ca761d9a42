/*
 * Builds its views in code inside a vertical LinearLayout, in the order title, content, cancel,
 * confirm. Each button calls its listener with this dialog when one is set. Callers set the text
 * fields and showCancel before calling show, which copies them onto the views. setContentText
 * instead writes straight to the content view.
 */
package dialogs;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import actions.DialogAction;
import callbacks.DialogCallback;

/**
 * Notice dialog with a title, an HTML text, a confirm button and an optional cancel button. The
 * views exist from construction; the texts kept in the fields are applied again on show.
 */
public final class PromptDialog extends Dialog {
    public String titleText;
    public String confirmText;
    public String cancelText;
    public boolean showCancel;
    public final TextView titleView;
    public final TextView contentView;
    public final Button confirmButton;
    public final Button cancelButton;
    public DialogCallback cancelClickListener;
    public DialogAction confirmClickListener;

    public PromptDialog(FragmentActivity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        contentView = new TextView(activity);
        confirmButton = new Button(activity);
        cancelButton = new Button(activity);
        cancelButton.setVisibility(View.GONE);
        layout.addView(titleView);
        layout.addView(contentView);
        layout.addView(cancelButton);
        layout.addView(confirmButton);
        setContentView(layout);
        confirmButton.setOnClickListener(v -> {
            // With a null listener the button does nothing, and the dialog is not dismissed here
            // in either case.
            if (confirmClickListener != null) confirmClickListener.onClick(this);
        });
        cancelButton.setOnClickListener(v -> {
            if (cancelClickListener != null) cancelClickListener.onClick(this);
        });
    }

    public void setContentText(String text) {
        // The text is parsed as HTML, the same way show treats the title.
        contentView.setText(Html.fromHtml(text));
    }

    @Override
    public void show() {
        // A null text leaves whatever the view already shows, so setting a field back to null does
        // not blank the view.
        if (titleText != null) titleView.setText(Html.fromHtml(titleText));
        if (confirmText != null) confirmButton.setText(confirmText);
        if (cancelText != null) cancelButton.setText(cancelText);
        // The cancel button's visibility is reset on every show, so showCancel can change between
        // two shows.
        cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        super.show();
    }
}
