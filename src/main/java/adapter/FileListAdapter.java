/*
 * Binds a list of RecordingItem objects to gallery rows built by
 * RecyclerAdapterBase.inflateHolder. Each bind fills the three text views from the item's path,
 * mimeType and folder fields. It also attaches a SpaceItemClickListener that carries the row
 * position and the item itself.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.util.ArrayList;

import app.adapter.RecyclerAdapterBase;
import app.donate.RecordingItem;
import app.gallery.SpaceItemClickListener;

/** Gallery rows: name, date and size of each recording; a tap opens the item screen. */
public final class FileListAdapter extends RecyclerAdapterBase {
    /**
     * This is a raw list whose elements are cast to RecordingItem on every bind, so an element of
     * any other type throws ClassCastException there. Its size is the item count.
     */
    public final ArrayList files;

    public FileListAdapter(ArrayList files) {
        this.files = files;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(LayoutInflater.from(parent.getContext()), parent, R.layout.item_gallery_file);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordingItem item = (RecordingItem) files.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.txtFileName)).setText(item.path);
        ((TextView) view.findViewById(R.id.txtFileDate)).setText(item.mimeType);
        ((TextView) view.findViewById(R.id.txtFileSize)).setText(item.folder);
        // Kind 3 is SpaceItemClickListener's default: open SpaceAudioActivity at this position.
        view.setOnClickListener(new SpaceItemClickListener(position, 3, item));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
