/*
 * Lists recordings in a RecyclerView. onCreateView inflates the layout, keeps the list view, and
 * subscribes a FileListObserver to the files LiveData of a FilesViewModel scoped to the host
 * activity, so other fragments of that activity share the same list. Each onResume reloads the mp3
 * recordings from storage into that LiveData, which notifies the observer with the fresh list.
 */
package com.selvitro.quickmp3audiorecorderprohd2.ui.gallery;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.quickmp3audiorecorderprohd2.R;

import adapter.FileListAdapter;

import gallery.FileListObserver;
import gallery.GalleryViewModel;

import java.util.ArrayList;

import storage.FileUtils;

import viewmodel.FilesViewModel;

public class GalleryFragment extends Fragment {

    public Context context;
    public FilesViewModel viewModel;
    public RecyclerView recyclerView;
    public FileListAdapter adapter;
    public final FileListObserver listener = new FileListObserver(this);
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = this.getContext();

        GalleryViewModel sharedModel = new ViewModelProvider(this).get(GalleryViewModel.class);
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rv_main);
        this.recyclerView = recyclerView;
        // The cast requires the fragment's context to be a FragmentActivity; the view model then
        // lives as long as that activity rather than this fragment.
        viewModel = new ViewModelProvider((FragmentActivity) context).get(FilesViewModel.class);
        // The view's lifecycle is the owner, so the observer goes when this view is destroyed.
        viewModel.files.observe(getViewLifecycleOwner(), listener);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ArrayList list = FileUtils.loadRecordings(new String[]{"mp3"});
        // setValue must run on the main thread, which onResume does. The view is at least started
        // by now, so the observer receives the new list at once.
        viewModel.files.setValue(list);
    }
}
