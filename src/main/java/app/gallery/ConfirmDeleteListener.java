/*
 * Handles the positive button of the delete confirmation dialog. It deletes the file behind one
 * gallery entry, reports the outcome through the adapter's toast, and steps the adapter's current
 * position back when it points past the end. The file actually deleted is the title of the entry
 * at the stored position, read at click time; the fileName passed in is only logged. The dialog is
 * dismissed after the attempt, whether or not it succeeded.
 */
package app.gallery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import java.io.File;
import java.io.IOException;

import app.donate.RecordingItem;

public final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final SpaceGalleryAdapter adapter;
    public final String fileName;
    public final int position;
    public final SpaceAudioActivity activity;

    public ConfirmDeleteListener(SpaceGalleryAdapter adapter, String fileName, int position, SpaceAudioActivity activity) {
        this.adapter = adapter;
        this.fileName = fileName;
        this.position = position;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String str = this.fileName;
        Context context = this.activity;
        SpaceGalleryAdapter spaceGalleryAdapter = this.adapter;
        try {
            Log.d(spaceGalleryAdapter.tag, "Delete: " + str);
            // The entry is looked up by position when the button is pressed, so a position that no
            // longer fits the list throws IndexOutOfBoundsException and ends in the catch.
            RecordingItem recordingItem = (RecordingItem) spaceGalleryAdapter.files.get(this.position);
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            settings.getBoolean("checkBoxSaveOnExternal", false);
            settings.getBoolean("checkBoxSaveOnHiddenInternal", false);
            String str2 = recordingItem.title;
            // File.delete reports failure by returning false rather than throwing; that goes to
            // the error toast below.
            boolean delete = new File(str2).delete();
            if (!delete) {
                throw new IOException("not deleted: " + str2);
            }
            SpaceGalleryAdapter.showToast(spaceGalleryAdapter, "Background Audio Recorder Pro - " + str2 + " deleted");
            Log.d(spaceGalleryAdapter.tag, str2 + " deleted status " + delete);
            // When currentPosition equals the list size it points one past the last entry, so it
            // steps back by one; for example 3 with 3 files becomes 2. A position of 0 is never
            // taken below 0.
            if (spaceGalleryAdapter.currentPosition == spaceGalleryAdapter.files.size()) {
                int i = spaceGalleryAdapter.currentPosition;
                if (i > 0) {
                    spaceGalleryAdapter.currentPosition = i - 1;
                }
            }
            GalleryItemListener itemListener = spaceGalleryAdapter.listener;
            if (itemListener != null) {
                // The listener is told the position even when no adjustment was made.
                itemListener.updatePosition(spaceGalleryAdapter.currentPosition, true);
            }
        } catch (Exception e1) {
            // Any failure, such as a stale position or a file that stays, shows the error toast
            // instead. The dialog is still dismissed below.
            SpaceGalleryAdapter.showToast(spaceGalleryAdapter, context.getResources().getString(R.string.error_deletion_file));
            Log.d(spaceGalleryAdapter.tag, e1.toString());
        }
        if (dialogInterface != null) {
            try {
                // Dismissal has its own try, so a failure here is only logged and is not reported
                // to the user as a deletion error.
                dialogInterface.dismiss();
            } catch (Exception e) {
                Log.e(spaceGalleryAdapter.tag, e.toString());
            }
        }
    }
}
