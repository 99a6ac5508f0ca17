/*
 * Holds one podcast that Gson reads from the lookup JSON and that is passed between Android
 * components as a Parcel. The annotated fields come from deserialization, while the three-argument
 * constructor sets only id, name and artwork. The setters fill in the feed URL, description and
 * link afterwards. The Parcel constructor and writeToParcel must keep the same seven values in the
 * same order, or every later field would be read from the wrong slot.
 */
package com.quaririx.deephousemusic.itunes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A podcast as the iTunes lookup gives it (collection id, name, artist, artwork, RSS feed URL).
 * Description and link are not in the lookup; they are copied from the feed's channel.
 */
public class PodCastModel implements Parcelable {

    @SerializedName("collectionId")
    private long id;
    @SerializedName("collectionName")
    private String name;
    @SerializedName("artistName")
    private String artistName;
    @SerializedName("artworkUrl600")
    private String artWork;
    @SerializedName("feedUrl")
    private String feedUrl;

    /**
     * Without a SerializedName, Gson maps these only from JSON keys spelled exactly like the field
     * names; otherwise they stay null until their setters run.
     */
    private String description;
    private String link;

    /**
     * Leaves artistName, feedUrl, description and link null until they are set.
     */
    public PodCastModel(long id, String name, String artWork) {
        this.id = id;
        this.name = name;
        this.artWork = artWork;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, artist, artwork, feed URL,
     * description, link.
     */
    protected PodCastModel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        artistName = in.readString();
        artWork = in.readString();
        feedUrl = in.readString();
        description = in.readString();
        link = in.readString();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtWork() {
        return artWork;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here must also be read at the same position in the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(artistName);
        dest.writeString(artWork);
        dest.writeString(feedUrl);
        dest.writeString(description);
        dest.writeString(link);
    }

    /**
     * Parcelable requires this to rebuild instances from a Parcel, and Android looks it up by the
     * name CREATOR.
     */
    public static final Creator<PodCastModel> CREATOR = new Creator<PodCastModel>() {
        @Override
        public PodCastModel createFromParcel(Parcel in) {
            return new PodCastModel(in);
        }

        @Override
        public PodCastModel[] newArray(int size) {
            return new PodCastModel[size];
        }
    };
}
