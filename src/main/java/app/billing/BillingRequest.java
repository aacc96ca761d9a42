package app.billing;

import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import java.util.ArrayList;

import storage.FileUtils;

/** The item screen's listener: reloads the recordings and shows the given position. */
public final class BillingRequest {
    public final Object activity;

    public BillingRequest(SpaceAudioActivity activity) {
        this.activity = activity;
    }

    public final void updatePosition(int position, boolean reload) {
        SpaceAudioActivity screen = (SpaceAudioActivity) this.activity;
        if (reload) {
            ArrayList files = FileUtils.loadRecordings(new String[]{"mp3"});
            screen.adapter.files = files != null ? files : new ArrayList();
        }
        screen.adapter.currentPosition = position;
        screen.adapter.notifyDataSetChanged();
        screen.recyclerView.scrollToPosition(position);
    }
}
