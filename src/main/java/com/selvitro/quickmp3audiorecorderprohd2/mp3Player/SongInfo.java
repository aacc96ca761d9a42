/*
 * Parcelable song record whose writeToParcel carries only title, path and duration, so count,
 * index and selected are not kept across a parcel.
 */
package com.selvitro.quickmp3audiorecorderprohd2.mp3Player;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelCreator;

public class SongInfo implements Parcelable {
    public String path;
    public String title;
    public int count;
    public int duration;
    public int index;
    public Boolean selected;

    public static final Creator<SongInfo> CREATOR = new ParcelCreator(21);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Whatever reads this parcel back must read title, path, then duration, in this order.
        parcel.writeString(title);
        parcel.writeString(path);
        parcel.writeInt(duration);
    }
}
