/*
 * Rebuilds a SongInfo from a Parcel by reading title, path and duration in that fixed order. The
 * same three fields are read whatever the kind.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvitro.quickmp3audiorecorderprohd2.mp3Player.SongInfo;

/** Reads a SongInfo in the order SongInfo.writeToParcel writes it: title, path, duration. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        SongInfo song = new SongInfo();
        song.title = parcel.readString();
        song.path = parcel.readString();
        // Reading in any other order than the writer used would put values into the wrong fields.
        song.duration = parcel.readInt();
        return song;
    }

    @Override
    public Object[] newArray(int size) {
        return new SongInfo[size];
    }
}
