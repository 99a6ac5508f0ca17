package com.quaririx.deephousemusic.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.quaririx.deephousemusic.ypylibs.music.model.YPYMusicModel;

import unnamed.RadioEntity;

/**
 * A station of the backend, a radio the user added (myRadio, kept in the local database), an
 * audio file on the device (path set) or an Audius track or podcast episode (onDemand). type 0 is
 * a live stream, 1 a stream that is not live.
 */
public class RadioModel extends YPYMusicModel {

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_NOT_LIVE = 1;

    @SerializedName("link")
    private String linkRadio;
    @SerializedName("tags")
    private String tags;
    @SerializedName("type")
    private int type;
    /**
     * Any non-zero value is a favourite; setFavorite writes only 1 or 0.
     */
    @SerializedName("is_fav")
    private int isFav;
    @SerializedName("my_radio")
    private boolean myRadio;

    // The file of an audio file on the device, whose path is its content URI.
    private transient String mediaPath;

    // A track or an episode, whose id is a hash that neither the backend nor the database knows;
    // stored with a favourite, so that it stays one when played from the Favourites tab.
    private boolean onDemand;

    // A row that only holds a place in a list (footer, loading cell); never stored.
    private transient boolean emptyModel;

    public RadioModel(long id, String name, String image) {
        super(id, name, image);
    }

    /**
     * A placeholder has id 0 and null name and image; only isEmptyModel sets it apart.
     */
    public RadioModel(boolean emptyModel) {
        super(0, null, null);
        this.emptyModel = emptyModel;
    }

    /**
     * After the parent's fields, the order must match writeToParcel. mediaPath, onDemand and
     * emptyModel are not in the Parcel and come back at their defaults.
     */
    protected RadioModel(Parcel in) {
        super(in);
        linkRadio = in.readString();
        tags = in.readString();
        type = in.readInt();
        isFav = in.readInt();
        myRadio = in.readInt() != 0;
    }

    public String getTitle() {
        return name;
    }

    public String getArtWork() {
        return image;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLinkRadio() {
        return linkRadio;
    }

    public void setLinkRadio(String linkRadio) {
        this.linkRadio = linkRadio;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only type 0 is live; any other value is not.
     */
    public boolean isLive() {
        return type == TYPE_LIVE;
    }

    public boolean isMyRadio() {
        return myRadio;
    }

    public void setMyRadio(boolean myRadio) {
        this.myRadio = myRadio;
    }

    public boolean isOnDemand() {
        return onDemand;
    }

    public void setOnDemand(boolean onDemand) {
        this.onDemand = onDemand;
    }

    public boolean isFavorite() {
        return isFav != 0;
    }

    public void setFavorite(boolean favorite) {
        this.isFav = favorite ? 1 : 0;
    }

    public void setIsFav(int isFav) {
        this.isFav = isFav;
    }

    public boolean isEmptyModel() {
        return emptyModel;
    }

    /**
     * The entity keeps only name, link, type and id.
     */
    public RadioEntity createRadioEntity() {
        RadioEntity entity = new RadioEntity(name, linkRadio, type);
        entity.id = id;
        return entity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(linkRadio);
        dest.writeString(tags);
        dest.writeInt(type);
        dest.writeInt(isFav);
        dest.writeInt(myRadio ? 1 : 0);
    }

    public static final Creator<RadioModel> CREATOR = new Creator<RadioModel>() {
        @Override
        public RadioModel createFromParcel(Parcel in) {
            return new RadioModel(in);
        }

        @Override
        public RadioModel[] newArray(int size) {
            return new RadioModel[size];
        }
    };
}
