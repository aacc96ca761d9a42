/*
 * RecyclerView adapter for the list of recordings in the audio activity. Each bound row shows the
 * entry's path field and wires four buttons: delete, share and view go to SpaceItemClickListener
 * as types 0, 1 and 2, and info goes to FileInfoClickListener. The adapter also holds the state
 * those listeners share: the files list, the current position and the info-panel flag. It offers
 * static helpers to build the delete confirmation dialog and to show toasts.
 */
package app.gallery;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.quickmp3audiorecorderprohd2.R;
import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import java.util.ArrayList;

import app.donate.RecordingItem;
import app.adapter.RecyclerAdapterBase;

public final class SpaceGalleryAdapter extends RecyclerAdapterBase {
    public int currentPosition;
    public boolean infoShown;
    public LayoutInflater inflater;
    public GalleryItemListener listener;
    public SpaceAudioActivity activity;
    /**
     * Raw list of RecordingItem entries; each reader casts the element, and the positions bound
     * into listeners index into it.
     */
    public ArrayList files;
    public String tag;

    public SpaceGalleryAdapter(SpaceAudioActivity activity, ArrayList files, GalleryItemListener listener) {
        this.activity = activity;
        this.files = files;
        this.listener = listener;
        this.tag = activity.tag;
        this.inflater = LayoutInflater.from(activity);
        // The info panel starts hidden, so the first info click shows it.
        this.infoShown = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(inflater, parent, R.layout.item_space_audio);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txtItemName)).setText(((RecordingItem) files.get(position)).path);
        // Each listener captures the position at bind time, so it acts on whatever entry sits at
        // that index when clicked.
        view.findViewById(R.id.btnDelete).setOnClickListener(new SpaceItemClickListener(position, 0, this));
        view.findViewById(R.id.btnShare).setOnClickListener(new SpaceItemClickListener(position, 1, this));
        view.findViewById(R.id.btnView).setOnClickListener(new SpaceItemClickListener(position, 2, this));
        view.findViewById(R.id.btnInfo).setOnClickListener(new FileInfoClickListener(this, position, view));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * str is the path that the confirm listener logs, str2 is the name shown in the message, and i
     * is the list position whose entry gets deleted.
     */
    public static AlertDialog createDeleteDialog(SpaceGalleryAdapter adapter, SpaceAudioActivity spaceAudioActivity, String str, String str2, int i) {
        return new AlertDialog.Builder(spaceAudioActivity, R.style.dialogTheme).setTitle("Confirm deletion").setMessage("Are you sure that you want to delete file name " + str2).setIcon(R.drawable.ic_delete).setPositiveButton("Confirm", new ConfirmDeleteListener(adapter, str, i, spaceAudioActivity)).setNegativeButton("cancel", new DialogClickListener(adapter, spaceAudioActivity)).create();
    }

    public static void showToast(SpaceGalleryAdapter adapter, String str) {
        String adapterTag = adapter.tag;
        try {
            // The toast is shown through the listener's activity, so with no listener nothing
            // appears; it is also skipped while that activity is finishing, and any failure is
            // only logged.
            if (adapter.listener != null) {
                Log.d(adapterTag, "Toasted from the galleryadapter");
                SpaceAudioActivity spaceAudioActivity = (SpaceAudioActivity) adapter.listener.activity;
                String activityTag = spaceAudioActivity.tag;
                try {
                    if (!spaceAudioActivity.isFinishing()) {
                        Toast.makeText(spaceAudioActivity.getApplicationContext(), str, Toast.LENGTH_LONG).show();
                        Log.e(activityTag, str);
                    }
                } catch (Exception e) {
                    Log.d(activityTag, e.toString());
                }
            }
        } catch (Exception e) {
            Log.d(adapterTag, e.toString());
        }
    }
}
