/*
 * Shows a horizontal RecyclerView that a PagerSnapHelper snaps to one page at a time. It is backed
 * by a SpaceGalleryAdapter that starts with an empty list and a GalleryItemListener tied to this
 * activity. The starting page comes from the POSITION extra, or 0 if it is absent, and is handed
 * to the adapter's listener. When the viewer started with request 3003 returns, the same stored
 * position is handed over again.
 */
package com.selvitro.quickmp3audiorecorderprohd2.SpaceProj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.quickmp3audiorecorderprohd2.R;

import java.util.ArrayList;

import app.gallery.GalleryItemListener;
import app.gallery.SpaceGalleryAdapter;

/** Gallery item screen: one recording per page, opened at the intent's POSITION. */
public class SpaceAudioActivity extends Activity {
    public final String tag = "quickmp3audiorecorderprohd2TAG";
    public int selectedPosition;
    public RecyclerView recyclerView;
    public SpaceGalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_audio);
        recyclerView = (RecyclerView) findViewById(R.id.rv_space);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        adapter = new SpaceGalleryAdapter(this, new ArrayList(), new GalleryItemListener(this));
        recyclerView.setAdapter(adapter);
        selectedPosition = getIntent().getIntExtra("POSITION", 0);
        // The flag is true when the screen first opens and false when returning from the viewer;
        // the listener decides what that difference does.
        adapter.listener.updatePosition(selectedPosition, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3003 is the viewer started by the View button; come back to the item that was viewed.
        if (requestCode == 3003) {
            Log.d(tag, "SpaceAudioActivity::onActivityResult::view " + selectedPosition);
            // selectedPosition is set only in onCreate here, so the return goes to the page the
            // activity opened with.
            adapter.listener.updatePosition(selectedPosition, false);
        }
    }
}
