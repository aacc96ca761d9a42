/*
 * Base for list adapters, with a static helper that inflates a row layout into an anonymous
 * ViewHolder.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the app's list adapters: rows are inflated from a layout and held by a plain holder. */
public abstract class RecyclerAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static RecyclerView.ViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. The parent
        // only supplies layout parameters.
        return new RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
        };
    }
}
