/*
 * Holds an Audius playlist or album as Gson parses it, with its artwork, track count, owner and
 * privacy flags. The setters let code build or patch one outside JSON parsing. The owner appears
 * twice: user holds the nested user object and ownerId holds the flat user_id key, and nothing
 * keeps the two in step.
 */
package com.quaririx.deephousemusic.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PlaylistModel implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("playlist_name")
    private String playlistName;

    @SerializedName("description")
    private String description;

    @SerializedName("artwork")
    private ArtworkModel artwork;

    /**
     * Taken from track_count as the server reports it; it is not recounted from any list of
     * tracks.
     */
    @SerializedName("track_count")
    private int trackCount;

    @SerializedName("user")
    private AudiusUserModel user;

    @SerializedName("user_id")
    private String ownerId;

    @SerializedName("is_album")
    private boolean isAlbum;

    @SerializedName("is_private")
    private boolean isPrivate;

    public ArtworkModel getArtwork() {
        return artwork;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the same field as getPlaylistName, so setPlaylistName changes what both return.
     */
    public String getName() {
        return playlistName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * Falls back to the label "Unknown Artist" when the JSON had no user object, as
     * TrackModel.getArtistName does. A user that is present but has a null name still yields null.
     */
    public String getOwnerName() {
        return user != null ? user.getName() : "Unknown Artist";
    }

    public String getPlaylistName() {
        return playlistName;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public AudiusUserModel getUser() {
        return user;
    }

    public boolean isAlbum() {
        return isAlbum;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setAlbum(boolean isAlbum) {
        this.isAlbum = isAlbum;
    }

    public void setArtwork(ArtworkModel artworkModel) {
        this.artwork = artworkModel;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setTrackCount(int trackCount) {
        this.trackCount = trackCount;
    }

    public void setUser(AudiusUserModel audiusUserModel) {
        this.user = audiusUserModel;
    }
}
