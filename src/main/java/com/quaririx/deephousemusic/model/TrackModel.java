/*
 * Holds an Audius track as Gson parses it, with its user, artwork, timing, genre and play stats.
 * It derives three things playback needs: an artist label, a duration in milliseconds and a stream
 * URL. The stream URL is built from the id on first request and then cached, unless setStreamUrl
 * supplied one first.
 */
package com.quaririx.deephousemusic.model;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import com.google.gson.annotations.SerializedName;

public class TrackModel implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("artwork")
    private ArtworkModel artwork;

    @SerializedName("user")
    private AudiusUserModel user;

    @SerializedName("duration")
    private int duration;

    @SerializedName("duration_ms")
    private long durationMs;

    @SerializedName("permalink")
    private String permalink;

    @SerializedName("mood")
    private String mood;

    @SerializedName("genre")
    private String genre;

    @SerializedName("release_date")
    private String releaseDate;

    @SerializedName("play_count")
    private int playCount;

    /**
     * Starts true, so a track whose JSON omits is_streamable stays streamable when Gson builds it
     * through the no-argument constructor.
     */
    @SerializedName("is_streamable")
    private boolean isStreamable = true;

    // Not deserialized from JSON; built lazily in getStreamUrl() or set explicitly
    private String streamUrl;

    public String getArtistName() {
        return user != null ? user.getName() : "Unknown Artist";
    }

    public ArtworkModel getArtwork() {
        return artwork;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Uses duration_ms when it is positive, otherwise converts the seconds in duration: duration
     * 215 with duration_ms 0 gives 215000. The cast to long happens before the multiply, so large
     * durations don't overflow int.
     */
    public long getDurationMs() {
        return durationMs > 0 ? durationMs : (long) duration * 1000;
    }

    public String getGenre() {
        return genre;
    }

    public String getId() {
        return id;
    }

    public String getMood() {
        return mood;
    }

    public String getPermalink() {
        return permalink;
    }

    public int getPlayCount() {
        return playCount;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    /**
     * Builds the URL once by joining the host, the fixed path and the UTF-8 URL-encoded id, then
     * returns the cached string on later calls.
     */
    public String getStreamUrl() {
        if (streamUrl == null) {
            try {
                // The stream host comes from the system property "audius.stream.host"; tests point
                // it at the stand-in server.
                streamUrl = System.getProperty("audius.stream.host", "https://stream-server.example")
                        + "/radio/stream.php?get_stream_for_track=" +
                        URLEncoder.encode(id, StandardCharsets.UTF_8.toString());
            } catch (Exception e) {
                // If encoding throws, for example because id is null, the result stays null and
                // the next call tries again.
                streamUrl = null;
            }
        }
        return streamUrl;
    }

    public String getTitle() {
        return title;
    }

    public AudiusUserModel getUser() {
        return user;
    }

    public boolean isStreamable() {
        return isStreamable;
    }

    /**
     * A value set here, even before the first getStreamUrl call, is returned unchanged. Setting
     * null makes the next getStreamUrl rebuild the URL from the id.
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setStreamable(boolean isStreamable) {
        this.isStreamable = isStreamable;
    }

    /**
     * Goes through getArtistName, so a missing user prints as Unknown Artist rather than null.
     */
    @Override
    public String toString() {
        return "Track {id='" + id + "', title='" + title + "', artist='" + getArtistName() + "'}";
    }
}
