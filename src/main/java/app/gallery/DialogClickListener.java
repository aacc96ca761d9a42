/*
 * Serves two dialog buttons, picked by the kind field that each constructor sets. Kind 0 is the
 * cancel button of the delete confirmation: it toasts that deletion was cancelled and dismisses
 * the dialog. Kind 1 offers the stored text for a plain-text share through a chooser started from
 * the host's activity. The source and payload fields hold different types for each kind and are
 * cast back in onClick.
 */
package app.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import app.share.ShareUtilHolder;
import app.share.ShareUtil;
import app.share.SpaceAudioHost;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object source;
    public final Object payload;

    public DialogClickListener(SpaceGalleryAdapter adapter, SpaceAudioActivity activity) {
        this.kind = 0;
        this.payload = adapter;
        this.source = activity;
    }

    public DialogClickListener(SpaceAudioHost host, String payload) {
        this.kind = 1;
        this.source = host;
        this.payload = payload;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Object obj = this.source;
        Object obj2 = this.payload;
        // Any kind other than 0 takes the share branch; the two constructors only ever set 0 or 1.
        switch (this.kind) {
            case 0:
                SpaceGalleryAdapter.showToast((SpaceGalleryAdapter) obj2, ((SpaceAudioActivity) obj).getResources().getString(R.string.deletion_canceled));
                if (dialogInterface != null) {
                    // A failed dismiss is logged with the adapter's tag instead of being thrown
                    // back to the dialog.
                    try {
                        dialogInterface.dismiss();
                        return;
                    } catch (Exception e) {
                        Log.e(((SpaceGalleryAdapter) obj2).tag, e.toString());
                        return;
                    }
                }
                return;
            default:
                // ShareUtilHolder.instance must already be set; reading through null throws here.
                ShareUtil shareUtil = ShareUtilHolder.instance.shareUtil;
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", (String) obj2);
                ShareUtil.share(((SpaceAudioHost) obj).activity, Intent.createChooser(intent, "Share via"));
                return;
        }
    }
}
