package unnamed;

import android.support.v4.media.session.PlaybackStateCompat;

/**
 * What PlaybackControl reports to the playback service.
 */
public interface PlaybackCallbacks {

    /**
     * A new song title from the stream, or null when the station's info was reset.
     */
    void onTrackChanged(StreamMetadata.Track track);

    /**
     * The stream is ready. Called before the state may turn to playing.
     */
    void onLoadingDone();

    /**
     * Called with the model's image when play starts, then with the artwork found for each song.
     */
    void onCoverArt(String coverArtUrl);

    /**
     * Called for every state change, including paused, stopped and error.
     */
    void onPlaybackStateChanged(PlaybackStateCompat state);
}
