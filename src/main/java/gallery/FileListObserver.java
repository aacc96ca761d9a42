/*
 * Rebuilds the gallery list each time the observed file list is published. Every change creates a
 * new FileListAdapter over the list, stores it on the fragment, and attaches it with a fresh
 * LinearLayoutManager to the fragment's RecyclerView.
 */
package gallery;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvitro.quickmp3audiorecorderprohd2.ui.gallery.GalleryFragment;

import java.util.ArrayList;

import adapter.FileListAdapter;

/** Fills the gallery's RecyclerView each time the file list changes. */
public final class FileListObserver implements Observer<ArrayList> {
    public final GalleryFragment fragment;

    public FileListObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(ArrayList list) {
        GalleryFragment f = this.fragment;
        // Each change replaces the adapter instead of updating the old one in place.
        f.adapter = new FileListAdapter(list);
        f.recyclerView.setLayoutManager(new LinearLayoutManager(f.context));
        f.recyclerView.setAdapter(f.adapter);
    }
}
