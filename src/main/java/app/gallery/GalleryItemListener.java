/*
 * Moves the item screen's list to a position. With reload set, it first replaces the adapter's
 * list with a fresh scan of mp3 recordings. It then marks the position current, redraws every row
 * and scrolls there.
 */
package app.gallery;

import com.selvitro.quickmp3audiorecorderprohd2.SpaceProj.SpaceAudioActivity;

import storage.FileUtils;

/** The item screen's listener: reloads the recordings and shows the given position. */
public final class GalleryItemListener {
    /**
     * Typed as Object and cast back to SpaceAudioActivity in updatePosition.
     */
    public final Object activity;

    public GalleryItemListener(SpaceAudioActivity activity) {
        this.activity = activity;
    }

    public final void updatePosition(int position, boolean reload) {
        SpaceAudioActivity screen = (SpaceAudioActivity) this.activity;
        if (reload) {
            screen.adapter.files = FileUtils.loadRecordings(new String[]{"mp3"});
        }
        // The position is not checked against the list, so after a reload it must still lie inside
        // the new list.
        screen.adapter.currentPosition = position;
        screen.adapter.notifyDataSetChanged();
        screen.recyclerView.scrollToPosition(position);
    }
}
