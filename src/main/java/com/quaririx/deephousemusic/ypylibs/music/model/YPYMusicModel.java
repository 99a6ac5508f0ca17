/*
 * Adds a device path and a duration to AbstractModel's id, name and image, and makes the item
 * Parcelable. Equality and hashing use only id and path, so copies with different names, images or
 * durations still match. An item with a null path never equals one with a non-empty path and the
 * same id. The Parcel constructor reads id, name, image, path and duration in that order, so
 * subclasses writing more values must append them after calling super.
 */
package com.quaririx.deephousemusic.ypylibs.music.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;

/**
 * A playable item. path is set only for a file on the device, which makes the item offline.
 * Two items are equal when they have the same id and path.
 */
public class YPYMusicModel extends AbstractModel implements Parcelable {

    @SerializedName("path")
    protected String path;
    @SerializedName("duration")
    protected long duration;

    public YPYMusicModel(long id, String name, String image) {
        super(id, name, image);
    }

    protected YPYMusicModel(Parcel in) {
        // The first three reads feed the super constructor in the order writeToParcel writes them.
        super(in.readLong(), in.readString(), in.readString());
        path = in.readString();
        duration = in.readLong();
    }

    public boolean isOfflineModel() {
        // An empty string counts the same as null here, so only a non-empty path makes the item
        // offline.
        return !TextUtils.isEmpty(path);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof YPYMusicModel)) return false;
        YPYMusicModel other = (YPYMusicModel) o;
        return id == other.id && TextUtils.equals(path, other.path);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id) * 31 + (path != null ? path.hashCode() : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(path);
        dest.writeLong(duration);
    }

    public static final Creator<YPYMusicModel> CREATOR = new Creator<YPYMusicModel>() {
        @Override
        public YPYMusicModel createFromParcel(Parcel in) {
            return new YPYMusicModel(in);
        }

        @Override
        public YPYMusicModel[] newArray(int size) {
            return new YPYMusicModel[size];
        }
    };
}
