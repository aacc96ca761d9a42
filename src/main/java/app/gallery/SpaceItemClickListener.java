/*
 * Handles clicks on gallery row buttons; the type field picks the action and the target field
 * holds the object it works on. Types 0, 1 and 2 take a SpaceGalleryAdapter and act on the entry
 * at the stored position. Type 0 opens the delete confirmation dialog, 1 shares the recording as a
 * content URI, and 2 opens it for viewing and records the selected position on the listener's
 * activity. Any other type takes a RecordingItem as target and starts SpaceAudioActivity for it
 * from the application context.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.quickmp3audiorecorderprohd2.AudioApp;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import java.io.File;

import app.donate.RecordingItem;
import util.ErrorLogger;

public final class SpaceItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final int position;

    /**
     * type must match the class of target: 0, 1 or 2 need an adapter and any other value needs a
     * RecordingItem, or the cast in onClick throws ClassCastException.
     */
    public SpaceItemClickListener(int position, int type, Object target) {
        this.type = type;
        this.target = target;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        int i = this.position;
        switch (this.type) {
            case 0:
                SpaceGalleryAdapter spaceGalleryAdapter = (SpaceGalleryAdapter) obj;
                Log.d(spaceGalleryAdapter.tag, "delete");
                try {
                    RecordingItem recordingItem = (RecordingItem) spaceGalleryAdapter.files.get(i);
                    // The dialog gets the entry's title as the file path and its path field as the
                    // display name; a stale position throws inside the try and is only logged.
                    SpaceGalleryAdapter.createDeleteDialog(spaceGalleryAdapter, spaceGalleryAdapter.activity, recordingItem.title, recordingItem.path, i).show();
                    return;
                } catch (Exception e) {
                    Log.d(spaceGalleryAdapter.tag, e.toString());
                    return;
                }
            case 1:
                SpaceGalleryAdapter spaceGalleryAdapter2 = (SpaceGalleryAdapter) obj;
                Log.d(spaceGalleryAdapter2.tag, "share");
                try {
                    Log.d(spaceGalleryAdapter2.tag, "Sharing");
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND");
                    // The receiving app gets read access to the content URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // paths configured for that authority; the catch then logs it and nothing is
                    // shared.
                    Uri d = FileProvider.getUriForFile(spaceGalleryAdapter2.activity, "com.selvitro.quickmp3audiorecorderprohd2.fileprovider", new File(((RecordingItem) spaceGalleryAdapter2.files.get(i)).title));
                    intent.putExtra("android.intent.extra.STREAM", d);
                    intent.setDataAndType(d, "audio/*");
                    // When no app can take the intent, nothing starts and no message is shown.
                    if (intent.resolveActivity(spaceGalleryAdapter2.activity.getPackageManager()) != null) {
                        spaceGalleryAdapter2.activity.startActivity(intent);
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    Log.d(spaceGalleryAdapter2.tag, e2.toString());
                    return;
                }
            // This branch has no try block, so an out-of-range position or a getUriForFile failure
            // is thrown from onClick to its caller.
            case 2:
                SpaceGalleryAdapter spaceGalleryAdapter3 = (SpaceGalleryAdapter) obj;
                Log.d(spaceGalleryAdapter3.tag, "OnClickPressed::View");
                Log.d(spaceGalleryAdapter3.tag, "SpaceGalleryAdapter::RegisterSquareItems::SetOnItemClick   pos: " + String.valueOf(i));
                Intent intent2 = new Intent();
                intent2.setAction("android.intent.action.VIEW");
                // The entry's own uri is used only when it is set and the entry is selected;
                // otherwise a FileProvider URI is built from the title path.
                if (((RecordingItem) spaceGalleryAdapter3.files.get(i)).uri == null || !((RecordingItem) spaceGalleryAdapter3.files.get(i)).selected) {
                    intent2.setDataAndType(FileProvider.getUriForFile(spaceGalleryAdapter3.activity, "com.selvitro.quickmp3audiorecorderprohd2.fileprovider", new File(((RecordingItem) spaceGalleryAdapter3.files.get(i)).title)), "audio/*");
                } else {
                    intent2.setDataAndType(((RecordingItem) spaceGalleryAdapter3.files.get(i)).uri, "audio/*");
                }
                intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (intent2.resolveActivity(spaceGalleryAdapter3.activity.getPackageManager()) != null) {
                    spaceGalleryAdapter3.activity.startActivityForResult(intent2, 3003);
                }
                // The selected position is recorded whether or not a viewer was found.
                GalleryItemListener updaterListener = spaceGalleryAdapter3.listener;
                if (updaterListener != null) {
                    SpaceAudioActivity spaceAudioActivity = (SpaceAudioActivity) updaterListener.activity;
                    ErrorLogger.log(i, "Selected Position for view:", spaceAudioActivity.tag);
                    spaceAudioActivity.selectedPosition = i;
                    return;
                }
                return;
            default:
                Intent viewIntent = new Intent(AudioApp.appContext, SpaceAudioActivity.class);
                RecordingItem recordingItem2 = (RecordingItem) obj;
                viewIntent.putExtra("FileName", recordingItem2.title);
                viewIntent.putExtra("FilesName", recordingItem2.path);
                viewIntent.putExtra("POSITION", i);
                // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context.
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                AudioApp.appContext.startActivity(viewIntent);
                return;
        }
    }
}
