/*
 * Forwards media-session transport commands to the service's playbackControl, and works out a
 * station to play when a play request arrives without a chosen one. onPlay resumes the current
 * model or starts the first playlist station. onPlayFromMediaId resolves a browse id in one of
 * three ways: the random id goes to a background random fetch, a local station is selected or
 * pushed to the front of the queue, and an unknown id is looked up over the network before falling
 * back to playFirstStation. Network and loading work runs on new threads, and each resulting
 * playback call is posted back to the main looper. Handlers skip or rebuild playbackControl when
 * it is null, because the service may not have created it yet.
 */
package com.quaririx.deephousemusic.stream.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.AbstractModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.DebugLog;
import unnamed.PlayerManager;

/**
 * Holds no playback state of its own. That state lives in the owning service and in the
 * PlayerManager singleton, which several handlers read and change.
 */
class MediaCallback extends MediaSessionCompat.Callback {
    /**
     * The callback reads this service's package-private members (playbackControl, mediaSession,
     * TAG) directly, so both classes must stay in the same package.
     */
    final XRadioAudioService service;
     MediaCallback(XRadioAudioService radioAudioService){
        service = radioAudioService;
     }
    /**
     * Like the other plain transport handlers below, this lets the superclass run first and then
     * forwards to playbackControl. While playbackControl is null the command is dropped, and no
     * rebuild is attempted.
     */
    @Override
    public void onFastForward() {
        super.onFastForward();

        if (service.playbackControl != null) {
            service.playbackControl.fastForward();
        }
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // Only key-down presses of stop, play and pause are handled here; a handled press is
        // not passed on to the superclass, which would deliver it again as onPlay or onPause.
        try {

            // Other intent actions and key-up events fall through to the superclass, so a press is
            // acted on only at its key-down.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                            if (service.playbackControl != null) {
                                service.playbackControl.stop();
                            }
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            if (service.playbackControl != null) {
                                // With a playlist loaded, play resumes it. With none, the service
                                // is put in the foreground before playDefault starts something.
                                if (PlayerManager.getInstance().hasPlaylist()) {
                                    service.playbackControl.resume();
                                } else {
                                    service.startForegroundDefault();
                                    service.playbackControl.playDefault();
                                }
                            }
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            if (service.playbackControl != null) {
                                service.playbackControl.pause();
                            }
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onMediaButtonEvent(mediaButtonEvent);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (service.playbackControl != null) {
            service.playbackControl.pause();
        }
    }

    @Override
    public void onPlay() {
        super.onPlay();
        DebugLog.debug(service.TAG, "onPlay() called from Android Auto");

        try {
            // Ensure MediaSession is active for Android Auto
            if (service.playbackControl == null) {
                DebugLog.error(service.TAG, "PlaybackControl is null in onPlay, reinitializing...");
                // initMediaSession only builds a session while mediaSession is null, so
                // playbackControl can still be null afterwards; the recheck ends the method in
                // that case.
                service.initMediaSession();
                if (service.playbackControl == null) {
                    DebugLog.error(service.TAG, "Failed to initialize PlaybackControl");
                    return;
                }
            }

            // Get current model or start with default
            AbstractModel model = PlayerManager.getInstance().getCurrentModel();
            if (model == null) {
                DebugLog.warn(service.TAG, "No current model available, trying to initialize playback");

                // Try to start with any available radio
                if (!PlayerManager.getInstance().hasPlaylist()) {
                    DebugLog.debug(service.TAG, "No radio list available, initializing...");
                    service.playbackControl.playDefault();
                } else {
                    // Playlist elements are cast to RadioModel. An element of another type throws
                    // ClassCastException, which the outer catch logs.
                    ArrayList radios = PlayerManager.getInstance().getPlaylist();
                    if (radios != null && !radios.isEmpty()) {
                        RadioModel firstRadio = (RadioModel) radios.get(0);
                        DebugLog.debug(service.TAG, "Playing first available station: " + firstRadio.getTitle());
                        // When selectModel accepts the first station, it becomes the current model
                        // and is played. Otherwise resume is tried on whatever the player holds.
                        if (PlayerManager.getInstance().selectModel(firstRadio)) {
                            service.playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                        } else {
                            service.playbackControl.resume();
                        }
                    } else {
                        service.playbackControl.playDefault();
                    }
                }
            } else {
                // Resume current model
                DebugLog.debug(service.TAG, "Current model available: " + model.getName() + ", resuming playback");
                // A current model already exists, so resume is enough and reset is not called.
                service.playbackControl.resume();
            }

            // Ensure session is active for Android Auto detection
            if (service.mediaSession != null && !service.mediaSession.isActive()) {
                service.mediaSession.setActive(true);
                DebugLog.debug(service.TAG, "Activated media session");
            }

        } catch (Exception e) {
            DebugLog.error(service.TAG, "Error in onPlay: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayFromMediaId(String mediaId, Bundle extras) {
        super.onPlayFromMediaId(mediaId, extras);

        DebugLog.debug(service.TAG, "onPlayFromMediaId called with mediaId: " + mediaId);

        try {
            // A null or empty id returns before any initialization or session activation.
            if (TextUtils.isEmpty(mediaId)) {
                DebugLog.warn(service.TAG, "MediaId is empty, cannot play");
                return;
            }

            // Ensure PlaybackControl is initialized
            if (service.playbackControl == null) {
                DebugLog.error(service.TAG, "PlaybackControl is null, reinitializing...");
                service.initMediaSession();
                if (service.playbackControl == null) {
                    DebugLog.error(service.TAG, "Failed to initialize PlaybackControl, cannot play");
                    return;
                }
            }

            // Ensure MediaSession is active for Android Auto
            if (service.mediaSession != null && !service.mediaSession.isActive()) {
                service.mediaSession.setActive(true);
                DebugLog.debug(service.TAG, "Activated media session for playback");
            }

            // Handle "Random Station" selection
            if (XRadioAudioService.RANDOM_STATION_ID.equals(mediaId)) {
                DebugLog.debug(service.TAG, "=== Playing random station ===");

                // Ensure we have stations loaded
                if (!PlayerManager.getInstance().hasPlaylist()) {
                    DebugLog.debug(service.TAG, "Radio list not loaded, attempting to load before getting random station");
                    // Try to load data first
                    new Thread(() -> {
                        try {
                            ArrayList allRadios = TotalDataManager.getInstance(service).getAllRadios();
                            if (allRadios == null || allRadios.isEmpty()) {
                                DebugLog.debug(service.TAG, "Forcing data load for random station...");
                                TotalDataManager.getInstance(service).loadRadios();
                                Thread.sleep(2000);
                                allRadios = TotalDataManager.getInstance(service).getAllRadios();
                            }

                            if (allRadios != null && !allRadios.isEmpty()) {
                                PlayerManager.getInstance().setPlaylist(allRadios);
                                DebugLog.debug(service.TAG, "Loaded " + allRadios.size() + " stations for random selection");
                            }

                            // Now get random station
                            RadioModel randomStation = service.fetchRandomRadio();
                            new Handler(service.getMainLooper()).post(() -> service.startPlayback(randomStation));
                        } catch (Exception e) {
                            DebugLog.error(service.TAG, "Error loading data for random station: " + e.getMessage());
                            // Fallback to first station
                            new Handler(service.getMainLooper()).post(() -> service.playFirstStation());
                        }
                    }).start();
                    // Returns at once; playback starts later from the posted runnable.
                    return;
                }

                // Get a random station from current list
                new Thread(() -> {
                    try {
                        RadioModel randomStation = service.fetchRandomRadio();
                        new Handler(service.getMainLooper()).post(() -> service.startPlayback(randomStation));
                    } catch (Exception e) {
                        DebugLog.error(service.TAG, "Error getting random station: " + e.getMessage());
                        // Fallback to first station
                        new Handler(service.getMainLooper()).post(() -> service.playFirstStation());
                    }
                }).start();
                return;
            }

            // Handle specific radio station selection
            DebugLog.debug(service.TAG, "Searching for radio station with ID: " + mediaId);
            // findRadioById searches the playlist, the data cache, the current model and the
            // database by id, and may fill the playlist as a side effect.
            RadioModel selectedRadio = service.findRadioById(mediaId);

            if (selectedRadio != null) {
                DebugLog.debug(service.TAG, "Found radio station: " + selectedRadio.getTitle() + " (ID: " + selectedRadio.getId() + ")");

                try {
                    // The order matters: the service goes to the foreground first, the sleep timer
                    // restarts, and the player is reset. Only then is the station selected, or put
                    // at the front of the queue, before the current model is played.
                    service.startForegroundDefault();
                    service.applySleepTimer();
                    service.playbackControl.reset();

                    if (PlayerManager.getInstance().selectModel(selectedRadio)) {
                        DebugLog.debug(service.TAG, "Successfully set current model, starting playback");
                    } else {
                        DebugLog.debug(service.TAG, "Station not in the queue, adding it in front");
                        addToQueueFront(selectedRadio);
                    }
                    service.playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                } catch (Exception e) {
                    DebugLog.error(service.TAG, "Error starting playback for found station: " + e.getMessage());
                    service.playFirstStation();
                }
            } else {
                DebugLog.warn(service.TAG, "Radio station not found locally for mediaId: " + mediaId + ", trying API");

                // Try to fetch from API
                new Thread(() -> {
                    try {
                        ResultModel<RadioModel> result = XRadioNetUtils.getRadio(mediaId);

                        new Handler(service.getMainLooper()).post(() -> {
                            try {
                                if (result != null && result.isResultOk() && result.firstModel() != null) {
                                    RadioModel apiRadio = result.firstModel();
                                    DebugLog.debug(service.TAG, "Found radio via API: " + apiRadio.getTitle());

                                    service.startForegroundDefault();
                                    service.applySleepTimer();
                                    service.playbackControl.reset();
                                    if (!PlayerManager.getInstance().selectModel(apiRadio)) {
                                        DebugLog.debug(service.TAG, "API radio not in the queue, adding it in front");
                                        addToQueueFront(apiRadio);
                                    }
                                    service.playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                                } else {
                                    DebugLog.warn(service.TAG, "Radio station not found via API either, using fallback");
                                    service.playFirstStation();
                                }
                            } catch (Exception e) {
                                DebugLog.error(service.TAG, "Error processing API result: " + e.getMessage());
                                service.playFirstStation();
                            }
                        });

                    } catch (Exception e) {
                        DebugLog.error(service.TAG, "Error getting radio via API: " + e.getMessage());
                        new Handler(service.getMainLooper()).post(() -> service.playFirstStation());
                    }
                }).start();
            }

        } catch (Exception e) {
            DebugLog.error(service.TAG, "Error in onPlayFromMediaId: " + e.getMessage());
            e.printStackTrace();

            // Try fallback to first station
            service.playFirstStation();
        }
    }

    /**
     * Makes a station missing from the queue its first and current one, so Next moves on from it.
     */
    private void addToQueueFront(RadioModel radio) {
        // Copies the current playlist, so the list PlayerManager returned is not changed in place,
        // or starts an empty list when there is none. Example: playlist [A, B] and station R give
        // [R, A, B], which is then set as the playlist.
        ArrayList queue = PlayerManager.getInstance().hasPlaylist()
                ? new ArrayList(PlayerManager.getInstance().getPlaylist()) : new ArrayList();
        queue.add(0, radio);
        PlayerManager.getInstance().setPlaylist(queue);
    }

    @Override
    public void onRewind() {
        super.onRewind();

        if (service.playbackControl != null) {
            service.playbackControl.rewind();
        }
    }

    @Override
    public void onSeekTo(long pos) {
        // pos is a position in milliseconds, as MediaSessionCompat passes it, and is handed to
        // playbackControl unchanged.
        super.onSeekTo(pos);

        if (service.playbackControl != null) {
            service.playbackControl.seekTo(pos);
        }
    }

    @Override
    public void onSkipToNext() {
        // Next and previous from the session go straight to playbackControl, even while the
        // service is in random mode. Only the notification actions in the service fetch a new
        // random station.
        super.onSkipToNext();

        if (service.playbackControl != null) {
            service.playbackControl.skipToNext();
        }
    }

    @Override
    public void onSkipToPrevious() {
        super.onSkipToPrevious();

        if (service.playbackControl != null) {
            service.playbackControl.skipToPrevious();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (service.playbackControl != null) {
            service.playbackControl.stop();
        }
    }

}
