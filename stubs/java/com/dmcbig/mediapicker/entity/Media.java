package com.dmcbig.mediapicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the dmcbig media picker's picked item (not served here): the file's path. */
public class Media implements Parcelable {

    /**
     * Only the path is kept and parcelled here; the real Media also carries the item's name, time,
     * media type and size.
     */
    public String path;

    public Media(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in.readString());
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };
}
