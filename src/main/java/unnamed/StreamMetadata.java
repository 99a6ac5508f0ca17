/*
 * Streams audio through a Media3 ExoPlayer and reports what it plays. play builds a new player
 * whose audio sink runs an AudioAnalyzer, picks an HLS or progressive source from the URL, and
 * starts playback. A listener on that player turns ICY metadata into Track objects, and turns
 * state changes and errors into PlayerCallback calls. The playback control and query methods act
 * only while a player exists. An optional wake lock, created by acquireWakeLock, is taken by
 * resume and let go by pause, stop and release.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.hls.DefaultHlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.metadata.icy.IcyHeaders;
import androidx.media3.extractor.metadata.icy.IcyInfo;

/**
 * Stream playback and metadata holder
 */

public class StreamMetadata {

    private final Context context;

    private ExoPlayer player;
    @Nullable
    private Player.Listener playerListener;
    @Nullable
    private PlayerCallback callback;
    private PowerManager.WakeLock wakeLock = null;
    @Nullable
    private AudioAnalyzer audioAnalyzer;

    /**
     * Set by the first STATE_READY after play and cleared by release, so onStart fires once per
     * session even when the stream buffers and becomes ready again.
     */
    private boolean started;

    /**
     * onMetadata is posted to the background executor, while onStart, onComplete and onError are
     * called directly from the player listener; this class itself never calls onException.
     */
    public interface PlayerCallback {
        void onStart();

        void onComplete();

        void onError();

        void onMetadata(Track track);

        void onException(Throwable exception);
    }

    public StreamMetadata(Context context) {
        this.context = context;
    }

    public int getAudioSessionId() {
        int result = 0;
        try {
            if (player != null) {
                result = player.getAudioSessionId();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * @return position in ms, or -1 if there is no player
     */
    public long getPosition() {
        long result = -1;
        try {
            if (player != null) {
                result = player.getCurrentPosition();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * @return duration in ms, or -1 if there is no player
     */
    public long getDuration() {
        long result = -1;
        try {
            if (player != null) {
                result = player.getDuration();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * True only when playback is requested and the player is ready, so a paused, buffering, idle
     * or ended player gives false.
     */
    public boolean isPlaying() {
        boolean result = false;
        try {
            if (player != null) {
                result = player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    /**
     * Clears only playWhenReady and keeps the player and its loaded source, so resume can
     * continue; the wake lock is let go.
     */
    public void pause() {
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                updateWakeLock(false);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * The listener is detached before the player is released, so this object stops reacting to its
     * events, and the wake lock is let go. Clearing started lets the next session report onStart
     * again.
     */
    public void release() {
        this.started = false;
        if (player != null) {
            if (playerListener != null) {
                player.removeListener(playerListener);
                playerListener = null;
            }
            player.release();
            player = null;
            // This call sits inside the null check, so release with no player leaves a held wake
            // lock as it is.
            updateWakeLock(false);
        }
    }

    public void seekTo(long timeMs) {
        try {
            if (player != null) {
                player.seekTo(timeMs);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * An empty or null url creates no player and only reports onError. Any other url releases the
     * previous player, builds a new one and stores it in the field.
     */
    public void play(String url) {
        if (!TextUtils.isEmpty(url)) {
            release();
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
            // The analyzer receives the callback set at this moment; a later setCallback changes
            // only this object's field.
            audioAnalyzer = new AudioAnalyzer(this.callback);

            // Overriding buildAudioSink puts audioAnalyzer into the default audio processor chain,
            // so it sees decoded audio before output. The float-output and playback-params
            // switches are passed through unchanged.
            DefaultRenderersFactory rendererFactory = new DefaultRenderersFactory(context) {
                @Override
                protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
                    return new DefaultAudioSink.Builder(context)
                            .setAudioProcessorChain(new DefaultAudioSink.DefaultAudioProcessorChain(audioAnalyzer))
                            .setEnableFloatOutput(enableFloatOutput)
                            .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                            .build();
                }
            };

            ExoPlayer.Builder builder = new ExoPlayer.Builder(context, rendererFactory);
            builder.setTrackSelector(trackSelector);

            player = builder.build();

            // The listener is attached before the source is set and prepared, so the first state
            // change and metadata of this stream are not missed.
            registerPlayerListener();

            // replace drops every occurrence of the marker, not only the suffix, so
            // "a_Other/b_Other" becomes "a/b".
            if (url.endsWith("_Other")) {
                url = url.replace("_Other", "");
            }

            DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();
            httpDataSourceFactory.setUserAgent(buildUserAgent(context));
            // Allows redirects between http and https, which DefaultHttpDataSource refuses by
            // default.
            httpDataSourceFactory.setAllowCrossProtocolRedirects(true);
            httpDataSourceFactory.setTransferListener(null);


            DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(context, httpDataSourceFactory);

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            DebugLog.debug("RADIO_DEEP", "======>start stream url stream=" + url);
            BaseMediaSource mediaSource;
            // HLS is chosen only by a literal .m3u8 or .M3U8 ending. A playlist URL ending in a
            // query string, or in mixed case such as .M3u8, goes to the progressive source.
            if (url.endsWith(".m3u8") || url.endsWith(".M3U8")) {
                // With chunkless preparation off, the HLS source loads media segments to learn
                // track formats before it reports ready.
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).setAllowChunklessPreparation(false)
                        .setExtractorFactory(new DefaultHlsExtractorFactory(4, false))
                        .createMediaSource(mediaItem);
            } else {
                mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(mediaItem);
            }
            player.setMediaSource(mediaSource);

            // prepare starts loading; resume then sets playWhenReady and takes the wake lock, so
            // audio begins as soon as the player is ready.
            player.prepare();
            resume();
        } else {
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Splits on " - ". Three parts give the artist from part 1 and the title from part 2. Two
     * parts give the artist and title from parts 0 and 1. Any other count keeps only part 0 as the
     * title, so "A - B - C - D" yields title A. Empty or null metadata still publishes a Track
     * with every field null.
     */
    private void publishMetadata(String metadata) {
        try {
            final Track track = new Track();
            if (!TextUtils.isEmpty(metadata)) {
                String[] splitString = metadata.split(" - ");

                if (splitString.length > 0) {
                    if (splitString.length == 3) {
                        track.artist = splitString[1];
                        track.title = splitString[2];
                    } else if (splitString.length == 2) {
                        track.artist = splitString[0];
                        track.title = splitString[1];
                    } else {
                        track.title = splitString[0];

                    }
                }
            }
            // The callback field is read when the task runs, so a callback cleared before then
            // receives nothing.
            AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
                if (callback != null) {
                    callback.onMetadata(track);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String buildUserAgent(Context context) {
        // Util.getUserAgent uses the class's simple name as the application-name part, followed by
        // the app version and platform details.
        return Util.getUserAgent(context, getClass().getSimpleName());
    }

    public void setCallback(@Nullable PlayerCallback callback) {
        this.callback = callback;
    }

    public void setVolume(float volume) {
        try {
            if (player != null) {
                player.setVolume(volume);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Replaces any existing lock with a new one of the given mode plus ON_AFTER_RELEASE, and
     * acquires the new one at once if the old one was held. Without the WAKE_LOCK permission or a
     * power manager, the field stays null and later wake-lock updates do nothing.
     */
    public void acquireWakeLock(Context context, int mode) {
        try {
            boolean heldStatus = false;
            if (wakeLock != null) {
                if (wakeLock.isHeld()) {
                    heldStatus = true;
                    wakeLock.release();
                }
                wakeLock = null;
            }
            if (context.getPackageManager().checkPermission(Manifest.permission.WAKE_LOCK, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    wakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, StreamMetadata.class.getName());
                    // Not reference counted, so one release frees it however many times acquire
                    // ran before.
                    wakeLock.setReferenceCounted(false);
                } else {
                    DebugLog.debug("DCM", "Unable to acquire WAKE_LOCK due to a null power manager");
                }
            } else {
                DebugLog.error("DCM", "Unable to acquire WAKE_LOCK due to missing manifest permission");
            }
            updateWakeLock(heldStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            if (player != null) {
                player.setPlayWhenReady(true);
                updateWakeLock(true);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Unlike pause, player.stop moves the player to STATE_IDLE, which the listener reports as
     * onComplete; the player object itself stays set.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
                updateWakeLock(false);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void updateWakeLock(final boolean newWakeLockStatus) {
        try {
            if (wakeLock != null) {
                if (newWakeLockStatus && !wakeLock.isHeld()) {
                    // Acquired with a one-hour timeout, 60 * 60 * 1000 = 3,600,000 ms, after which
                    // the system releases it even if playback goes on without another update.
                    wakeLock.acquire(60 * 60 * 1000L);
                } else if (!newWakeLockStatus && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    private void registerPlayerListener() {
        playerListener = new Player.Listener() {
            @Override
            public void onMetadata(Metadata metadata) {
                // Only the first ICY entry is published: IcyInfo supplies the now-playing title
                // and IcyHeaders the station name, while entries of other types are passed over.
                int metadataCount = metadata.length();
                if (metadataCount > 0) {
                    try {
                        for (int i = 0; i < metadataCount; i++) {
                            Metadata.Entry entry = metadata.get(i);
                            if (entry instanceof IcyInfo) {
                                publishMetadata(((IcyInfo) entry).title);
                                break;
                            } else if (entry instanceof IcyHeaders) {
                                publishMetadata(((IcyHeaders) entry).name);
                                break;
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onPlaybackStateChanged(int state) {
                // STATE_ENDED and STATE_IDLE both count as completion. Stop, and a playback error
                // that leaves the player idle, therefore also report onComplete, and an error
                // reports onError as well.
                if ((state == Player.STATE_ENDED || state == Player.STATE_IDLE) && callback != null) {
                    callback.onComplete();
                } else if (state == Player.STATE_READY && callback != null && !started) {
                    started = true;
                    callback.onStart();
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                if (callback != null) {
                    callback.onError();
                }
            }
        };
        player.addListener(playerListener);
    }


    /**
     * Plain mutable holder filled by publishMetadata, which sets only artist and title, so album
     * stays null there.
     */
    public static class Track {

        @Nullable
        public String album;
        @Nullable
        public String artist;
        public String title;
        /**
         * Cover of the song; the stream metadata carries none, so it stays null and the song
         * history uses the station's artwork.
         */
        @Nullable
        public String artwork;
    }

    /**
     * Does nothing before the first play, since audioAnalyzer is created there.
     */
    public void resetAudioAnalyzer() {
        if (audioAnalyzer != null) {
            audioAnalyzer.reset();
        }
    }

}
