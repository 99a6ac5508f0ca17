/*
 * Records one song heard on a radio station, with its title, artist, station and artwork, stamped
 * with the time the item was created. Gson maps the fields to snake_case keys, so history can be
 * written out and read back. Two items count as the same song when title, artist and station id
 * match, whatever their timestamps, so a repeat on the same station compares equal to the earlier
 * entry.
 */
package com.quaririx.deephousemusic.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class SongHistoryItem implements Serializable {
    @SerializedName("song_title")
    private String songTitle;

    @SerializedName("artist_name")
    private String artistName;

    @SerializedName("station_name")
    private String stationName;

    @SerializedName("station_id")
    private long stationId;

    @SerializedName("artwork")
    private String artwork;

    @SerializedName("timestamp")
    private long timestamp;

    /**
     * Stamps the current time. When Gson builds an item through this constructor, a timestamp key
     * in the JSON then overwrites that value.
     */
    public SongHistoryItem() {
        this.timestamp = System.currentTimeMillis();
    }

    public SongHistoryItem(String songTitle, String artistName, String stationName, long stationId, String artwork) {
        this.songTitle = songTitle;
        this.artistName = artistName;
        this.stationName = stationName;
        this.stationId = stationId;
        this.artwork = artwork;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so two items with null titles match when their
     * artist and station agree. The comparison ignores stationName, artwork and timestamp.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SongHistoryItem) {
            SongHistoryItem other = (SongHistoryItem) obj;
            return TextUtils.equals(this.songTitle, other.songTitle) &&
                   TextUtils.equals(this.artistName, other.artistName) &&
                   this.stationId == other.stationId;
        }
        return false;
    }

    public String getArtistName() {
        return this.artistName;
    }

    public String getArtwork() {
        return this.artwork;
    }

    public String getSongTitle() {
        return this.songTitle;
    }

    public long getStationId() {
        return this.stationId;
    }

    public String getStationName() {
        return this.stationName;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Needs a title or an artist, not both. A title of "" with artist "X" is valid, while null or
     * empty in both fields is not.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(songTitle) || !TextUtils.isEmpty(artistName);
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    /**
     * Lets a stored time be restored, because both constructors otherwise take the moment of
     * creation.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
