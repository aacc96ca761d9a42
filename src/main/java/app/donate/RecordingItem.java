/*
 * Holds one recording's metadata and selection flag for a list, and sorts by date.
 */
package app.donate;

import android.net.Uri;

import java.util.Date;

public final class RecordingItem implements Comparable {


    public String path, title, folder, mimeType;
    public Date date;
    public Uri uri;
    public boolean selected = false;


    public RecordingItem() {

    }

    // Orders newer dates first; items without a date compare as equal.
    @Override
    public final int compareTo(Object o) {
        // The cast is unchecked, so comparing with any other type throws ClassCastException.
        RecordingItem other = (RecordingItem) o;
        if (this.date != null) {
            Date otherDate = other.date;

            if (otherDate == null) {
                return 0;
            } else {
                return otherDate.compareTo(this.date);
            }
        } else {
            return 0;
        }
    }


}
