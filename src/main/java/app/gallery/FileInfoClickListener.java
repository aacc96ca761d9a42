/*
 * Toggles the info panel of one gallery row. The adapter's shared infoShown flag decides the
 * action. When the flag is false, the panel is hidden and the flag set. When it is true, the
 * recording is opened as a metadata source, the row's text views are filled from RecordingItem
 * fields, the panel is shown and brought to the front, and the flag is cleared. Because the flag
 * lives on the adapter and not on the row, a click on one row changes what the next click on
 * another row does.
 */
package app.gallery;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.io.IOException;

import app.donate.RecordingItem;

public final class FileInfoClickListener implements View.OnClickListener {
    public final SpaceGalleryAdapter adapter;
    public final int position;
    public final View itemView;

    public FileInfoClickListener(SpaceGalleryAdapter adapter, int position, View itemView) {
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        View itemView = this.itemView;
        SpaceGalleryAdapter adapter = this.adapter;
        int i = this.position;
        // Example: from the true set by the adapter's constructor, the first click shows the panel
        // and sets false; the second click hides it and sets true again.
        if (!adapter.infoShown) {
            ((LinearLayout) itemView.findViewById(R.id.layouttext)).setVisibility(View.INVISIBLE);
            adapter.infoShown = true;
            return;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            Log.d(adapter.tag, "Info");
            RecordingItem recordingItem = (RecordingItem) adapter.files.get(i);
            // setDataSource throws when the source can't be opened, which skips the whole panel
            // update through the outer catch.
            mediaMetadataRetriever.setDataSource(adapter.activity, Uri.parse(recordingItem.title));
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                // An IOException from the extractor is caught here and only printed, so it doesn't
                // keep the panel from being filled; the extractor is released either way.
                mediaExtractor.setDataSource(recordingItem.title);
                int trackCount = mediaExtractor.getTrackCount();
                for (int i2 = 0; i2 < trackCount; i2++) {
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i2);
                    String string = trackFormat.getString("mime");
                    if (string.startsWith("video/") && trackFormat.containsKey("frame-rate")) {
                        trackFormat.getInteger("frame-rate");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mediaExtractor.release();
            }
            TextView textView = (TextView) itemView.findViewById(R.id.txtname);
            textView.setText("Name:" + recordingItem.path);
            textView.setVisibility(View.VISIBLE);
            TextView textView2 = (TextView) itemView.findViewById(R.id.txtduration);
            String extractMetadata = mediaMetadataRetriever.extractMetadata(9);
            // parseInt throws when the extracted value is null or not a number, which also skips
            // the rest of the panel update.
            Integer.parseInt(extractMetadata);
            textView2.setText("Created:" + recordingItem.mimeType);
            ((TextView) itemView.findViewById(R.id.txtdimention)).setText("Size:" + recordingItem.folder);
            ((TextView) itemView.findViewById(R.id.txtlocation)).setText("Full path:" + recordingItem.title);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.layouttext);
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.bringToFront();
        } catch (Exception e2) {
            Log.d(adapter.tag, "File import error" + e2.toString());
        } finally {
            // Released in finally so the retriever is freed when the info panel fails too.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e3) {
                Log.d(adapter.tag, e3.toString());
            }
        }
        // The flag is cleared even when filling the panel failed, so the next click runs the hide
        // branch.
        adapter.infoShown = false;
    }
}
