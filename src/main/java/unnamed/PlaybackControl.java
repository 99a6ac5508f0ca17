package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.manager.SongHistoryManager;
import com.quaririx.deephousemusic.model.ITunesResponse;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.music.model.YPYMusicModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one model at a time through a StreamMetadata player and reports each state to the media
 * session's owner. The queue itself lives in PlayerManager. All calls are made on the main thread.
 */
public class PlaybackControl implements StreamMetadata.PlayerCallback {

    private static final String TAG = PlaybackControl.class.getSimpleName();
    /**
     * The step for fastForward and rewind, 15 s.
     */
    private static final long SEEK_STEP_MS = 15000L;
    /**
     * These actions are offered in every state, whatever is playing.
     */
    private static final long ACTIONS = PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
            | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
            | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_SEEK_TO;

    private final Context context;
    private final MediaSessionCompat mediaSession;
    private final PlaybackCallbacks callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private StreamMetadata player;
    private YPYMusicModel currentModel;
    private MediaMetadataCompat metadata;
    private int state = PlaybackStateCompat.STATE_NONE;

    public PlaybackControl(Context context, MediaSessionCompat mediaSession, PlaybackCallbacks callbacks) {
        this.context = context;
        this.mediaSession = mediaSession;
        this.callbacks = callbacks;
    }

    /**
     * Starts the model's stream: a station's link, or the path of a file on the device. The
     * session shows the model's name as title until the stream names the song. A station or an
     * own radio is stored as the last one played, which the splash preloads on the next launch.
     */
    public void play(YPYMusicModel model) {
        if (model == null) {
            return;
        }
        // The old player goes before currentModel changes. Its callback is detached, and posted
        // tasks compare players, so late reports from it are dropped.
        releasePlayer();
        currentModel = model;
        // Offline files and on-demand items are never stored as the last radio.
        if (model instanceof RadioModel && !model.isOfflineModel() && !((RadioModel) model).isOnDemand()) {
            AppPrefs.setLastRadioId(context, model.getId());
            AppPrefs.setLastMyRadioType(context, ((RadioModel) model).isMyRadio());
        }
        mediaSession.setActive(true);
        // updateMetadata reads currentModel, so it must be set first. The artist shows the app
        // name until the stream names a song.
        updateMetadata(null);
        callbacks.onCoverArt(model.getImage());
        // Reported before the player exists, so the position is 0.
        setState(PlaybackStateCompat.STATE_CONNECTING);

        player = new StreamMetadata(context);
        player.setCallback(this);
        player.acquireWakeLock(context, PowerManager.PARTIAL_WAKE_LOCK);
        PlayerManager.getInstance().setAudioEngine(player);
        // The offline path, or the station link. Any other kind of model gives null.
        String url = model.isOfflineModel() ? model.getPath()
                : model instanceof RadioModel ? ((RadioModel) model).getLinkRadio() : null;
        player.play(url);
    }

    /**
     * Plays the current model of PlayerManager, or the first one of its list.
     */
    public void playDefault() {
        PlayerManager manager = PlayerManager.getInstance();
        YPYMusicModel model = manager.getCurrentModel();
        // With no current model and an empty list, play(null) returns without doing anything.
        if (model == null && manager.hasPlaylist()) {
            model = (YPYMusicModel) manager.getPlaylist().get(0);
        }
        play(model);
    }

    public void resume() {
        if (player == null) {
            // Without a player, such as after stop or an error, the model starts again from
            // scratch instead of resuming.
            play(currentModel != null ? currentModel : PlayerManager.getInstance().getCurrentModel());
            return;
        }
        player.resume();
        setState(PlaybackStateCompat.STATE_PLAYING);
    }

    public void pause() {
        if (player != null) {
            player.pause();
            // Paused is reported only when a player exists.
            setState(PlaybackStateCompat.STATE_PAUSED);
        }
    }

    /**
     * A station still connecting or buffering is paused too, as the notification offers then.
     */
    public void togglePlayback() {
        if (state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_CONNECTING
                || state == PlaybackStateCompat.STATE_BUFFERING) {
            pause();
        } else {
            resume();
        }
    }

    public void stop() {
        releasePlayer();
        setState(PlaybackStateCompat.STATE_STOPPED);
    }

    /**
     * Drops the player without reporting a state, before another model is played.
     */
    public void reset() {
        releasePlayer();
        // Set directly so no state is reported. The next play reports connecting. The null track
        // clears the song.
        state = PlaybackStateCompat.STATE_NONE;
        callbacks.onTrackChanged(null);
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void skipToNext() {
        // A null from playNext makes play return without doing anything.
        play(PlayerManager.getInstance().playNext(context, false));
    }

    public void skipToPrevious() {
        play(PlayerManager.getInstance().playPrevious(context));
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void fastForward() {
        seekTo(getCurrentPosition() + SEEK_STEP_MS);
    }

    public void rewind() {
        // Clamped at 0. Forward seeks are not clamped to the duration.
        seekTo(Math.max(0, getCurrentPosition() - SEEK_STEP_MS));
    }

    /**
     * Negative for a live stream, whose length is unknown.
     */
    public long getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    public long getCurrentPosition() {
        // A negative position from the player is reported as 0.
        return player != null ? Math.max(0, player.getPosition()) : 0;
    }

    /**
     * What the session shows now (title, song, artwork); null before anything was played.
     */
    public MediaMetadataCompat getMetadata() {
        return metadata;
    }

    /**
     * The stream is ready; one paused while it connected stays paused.
     */
    @Override
    public void onStart() {
        callbacks.onLoadingDone();
        // A stream the user paused while it connected stays paused.
        if (state != PlaybackStateCompat.STATE_PAUSED) {
            setState(PlaybackStateCompat.STATE_PLAYING);
        }
    }

    /**
     * The stream came to its end (the player also reports its idle state here, after an error or
     * a stop, which is ignored): the queue goes on with the next model.
     */
    @Override
    public void onComplete() {
        // Only while playing. The idle report after an error or a stop arrives in other states and
        // is ignored.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            final StreamMetadata ended = player;
            // Posted so that skipToNext does not run inside the player's callback. It is dropped
            // if another player took over meanwhile.
            mainHandler.post(() -> {
                if (player == ended) {
                    skipToNext();
                }
            });
        }
    }

    @Override
    public void onError() {
        // Set at once, so an onComplete arriving before the posted task does not skip to the next
        // model.
        state = PlaybackStateCompat.STATE_ERROR;
        final StreamMetadata failed = player;
        mainHandler.post(() -> {
            if (player == failed) {
                releasePlayer();
                setState(PlaybackStateCompat.STATE_ERROR);
            }
        });
    }

    /**
     * A song title from the stream. It arrives on a worker thread. PlayerManager keeps the song
     * for the player panel, and the song's cover art is looked up.
     */
    @Override
    public void onMetadata(StreamMetadata.Track track) {
        // The player is captured on arrival. If it was replaced or released before the post runs,
        // the song is dropped.
        final StreamMetadata source = player;
        mainHandler.post(() -> {
            if (player != source || player == null) {
                return;
            }
            updateMetadata(track);
            PlayerManager.getInstance().setCurrentTrack(track);
            callbacks.onTrackChanged(track);
            searchCoverArt(track);
            if (currentModel instanceof RadioModel) {
                // Song history is kept only for radio models.
                SongHistoryManager.getInstance(context).addSong((RadioModel) currentModel, track);
            }
        });
    }

    @Override
    public void onException(Throwable exception) {
        DebugLog.error(TAG, "Player error: " + exception);
    }

    /**
     * Hands the first artwork the iTunes search gives for the song to onCoverArt, or the model's
     * image when there is none, unless another model plays by then.
     */
    private void searchCoverArt(StreamMetadata.Track track) {
        // Captured so that a late response for an earlier model is dropped.
        final YPYMusicModel model = currentModel;
        // For example, artist "A" and title "B" give "A B". With no artist, the title alone is
        // used.
        String term = TextUtils.isEmpty(track.artist) ? track.title : track.artist + " " + track.title;
        if (TextUtils.isEmpty(term)) {
            return;
        }
        // Retrofit delivers these callbacks on the main thread, where currentModel is read.
        PodCastApi.iTunesService().searchSong(term, 1).enqueue(new Callback<ITunesResponse>() {
            @Override
            public void onResponse(Call<ITunesResponse> call, Response<ITunesResponse> response) {
                ITunesResponse body = response.body();
                String artwork = body != null && body.getResults() != null && !body.getResults().isEmpty()
                        ? body.getResults().get(0).getArtworkUrl100() : null;
                showCoverArt(TextUtils.isEmpty(artwork) ? model.getImage() : artwork);
            }

            @Override
            public void onFailure(Call<ITunesResponse> call, Throwable t) {
                showCoverArt(model.getImage());
            }

            private void showCoverArt(String url) {
                if (model == currentModel) {
                    callbacks.onCoverArt(url);
                }
            }
        });
    }

    /**
     * "artist - title" of a song from the stream, or the one of them that it names.
     */
    public static String songOf(StreamMetadata.Track track) {
        if (track == null) {
            return null;
        }
        // Artist "A" and title "B" give "A - B". With only an artist, the result is "A". Otherwise
        // it is the title, which may be null or empty.
        return TextUtils.isEmpty(track.artist) ? track.title
                : TextUtils.isEmpty(track.title) ? track.artist : track.artist + " - " + track.title;
    }

    private void releasePlayer() {
        // The track and engine are cleared even when there is no player.
        PlayerManager.getInstance().setCurrentTrack(null);
        PlayerManager.getInstance().setAudioEngine(null);
        if (player != null) {
            // The callback is detached first, so pause and release report nothing back here.
            player.setCallback(null);
            player.pause();
            player.release();
            player = null;
        }
    }

    private void updateMetadata(StreamMetadata.Track track) {
        String song = songOf(track);
        // currentModel is never null here, because every call follows its assignment in play.
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(currentModel.getId()))
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentModel.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, currentModel.getName())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST,
                        !TextUtils.isEmpty(song) ? song : context.getString(R.string.app_name))
                .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, currentModel.getImage());
        metadata = builder.build();
        mediaSession.setMetadata(metadata);
    }

    private void setState(int newState) {
        state = newState;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(ACTIONS)
                .setState(newState, getCurrentPosition(), newState == PlaybackStateCompat.STATE_PLAYING ? 1f : 0f);
        callbacks.onPlaybackStateChanged(builder.build());
    }
}
