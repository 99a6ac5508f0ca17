/*
 * Runs the radio player as a media browser service. It owns the MediaSessionCompat, the
 * PlaybackControl that drives it, the foreground notification, a Wi-Fi lock, a sleep countdown and
 * a once-a-second position ticker. Android Auto and the app's own client connect through onGetRoot
 * and browse a root of three entries built in onLoadChildren. Stations they choose are resolved by
 * MediaCallback with findRadioById, fetchRandomRadio, startPlayback and playFirstStation. Intents
 * from the notification and the app reach onStartCommand, which hands each action to a background
 * thread that posts the real work to the main looper. PlaybackListener turns player state changes
 * into session state, notification updates and broadcasts back to the app, and a static instance
 * lets other code reach playback history and random mode while the service is alive.
 */
package com.quaririx.deephousemusic.stream.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.media.MediaBrowserServiceCompat;
import androidx.media.session.MediaButtonReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.dataMng.TotalDataManager;
import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;
import com.quaririx.deephousemusic.ypylibs.music.model.YPYMusicModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelFactory;
import unnamed.ChannelSupport;
import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DebugLog;
import unnamed.DeviceUtils;
import unnamed.NotificationHelper;
import unnamed.PlaybackCallbacks;
import unnamed.PlaybackControl;
import unnamed.PlayerManager;
import unnamed.StreamMetadata;

public class XRadioAudioService extends MediaBrowserServiceCompat {

    /**
     * Used as the log tag, as the prefix of the session tag and as the Wi-Fi lock tag.
     * MediaCallback uses it for logging as well.
     */
    static final String TAG = XRadioAudioService.class.getSimpleName();
    /**
     * Media id of the playable random item at the browse root; MediaCallback.onPlayFromMediaId
     * compares incoming ids against it.
     */
    static final String RANDOM_STATION_ID = "random_station";
    /**
     * Media ids of the two browsable folders at the root. onLoadChildren matches parentId against
     * them to decide which list to build.
     */
    private static final String FAVORITE_STATIONS_ID = "favorites";
    private static final String ALL_STATIONS_ID = "all_stations";
    /**
     * Gson needs a Type that carries the generic argument, which ArrayList.class cannot express.
     * syncFavorites uses it to decode the stored favorites JSON.
     */
    private static final Type radioListType = new TypeToken<ArrayList<RadioModel>>() {
    }.getType();
    /**
     * Set in onCreate and cleared in onDestroy. The static helpers do nothing while it is null.
     */
    private static XRadioAudioService instance;
    /**
     * Handlers made with the no-argument constructor run on the looper of the thread that
     * constructs the service. sleepHandler carries the sleep countdown and positionHandler the
     * position ticker, so clearing either one stops that loop.
     */
    private final Handler sleepHandler = new Handler();
    private final Handler positionHandler = new Handler();
    private final Handler uiHandler = new Handler();
    /**
     * Created during field initialization with this service as owner, so it already exists when
     * initMediaSession registers it on the session.
     */
    private final MediaSessionCompat.Callback sessionCallback = new MediaCallback(this);
    /**
     * Package-visible so MediaCallback can drive playback. It stays null until initMediaSession
     * builds a session.
     */
    PlaybackControl playbackControl;
    MediaSessionCompat mediaSession;
    private NotificationManager notificationManager;
    private WifiManager.WifiLock wifiLock;
    /**
     * Milliseconds left on the sleep countdown. applySleepTimer sets it and scheduleSleepTick
     * lowers it by 1000 per tick.
     */
    private int sleepRemainingMs;
    private boolean initialized = false;
    /**
     * Set true by startPlayback and set false by playFirstStation and resetRandomMode. While true,
     * the notification's next and previous actions fetch a new random station instead of skipping.
     */
    private boolean randomModeActive = false;
    /**
     * Holds the newest entry first, at most 50 entries, and no two entries with the same id.
     */
    private ArrayList<RadioModel> playbackHistory = new ArrayList<>(); // Lịch sử các station đã phát
    /**
     * -1 until the first insert. Each insert resets it to 0, and getPreviousFromHistory moves it
     * toward older entries.
     */
    private int historyIndex = -1; // Vị trí hiện tại trong lịch sử
    /**
     * Built together with playbackControl in initMediaSession. startForegroundWithState and
     * showForegroundNotification need it to build the notification.
     */
    private NotificationHelper notificationHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.debug(TAG, "XRadioAudioService onCreate");
        instance = this;

        // The steps run in order: the notification manager is fetched before the channel that uses
        // it is created, then come the session, the Wi-Fi lock, the data manager, the favorites
        // and the station preload. An exception is logged and skips every remaining step.
        try {
            notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            createNotificationChannel();
            initMediaSession();
            acquireWifiLock();

            // Initialize TotalDataManager
            TotalDataManager.getInstance(this);

            // Sync favorites from SharedPreferences to TotalDataManager
            syncFavorites();

            // Preload radio stations in background for Android Auto
            preloadStations();

            DebugLog.debug(TAG, "XRadioAudioService onCreate completed successfully");
        } catch (Exception e) {
            DebugLog.error(TAG, "Error in onCreate: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Sync favorites from SharedPreferences to TotalDataManager for Android Auto
     */
    private void syncFavorites() {
        try {
            DebugLog.debug(TAG, "Syncing favorites for Android Auto");

            // Favorites are read again from preferences on each call. Example: JSON holding two
            // stations gives two models, both flagged as favorite, which replace the TYPE_FAVORITE
            // items. Empty JSON only logs.
            String jsonRadios = AppPrefs.getFavoriteStations(this);
            if (!TextUtils.isEmpty(jsonRadios)) {
                Gson gson = new Gson();
                ArrayList<RadioModel> favoriteModels = gson.fromJson(jsonRadios, radioListType);

                if (favoriteModels != null && !favoriteModels.isEmpty()) {
                    // Mark all as favorites
                    for (RadioModel model : favoriteModels) {
                        if (model != null) {
                            model.setFavorite(true);
                            model.setIsFav(1);
                        }
                    }

                    // Sync to TotalDataManager
                    TotalDataManager.getInstance(this).putItems(TotalDataManager.TYPE_FAVORITE, favoriteModels);
                    DebugLog.debug(TAG, "Synced " + favoriteModels.size() + " favorite stations for Android Auto");
                } else {
                    DebugLog.debug(TAG, "No favorite stations found in SharedPreferences");
                }
            } else {
                DebugLog.debug(TAG, "No favorites JSON found in SharedPreferences");
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error syncing favorites for Android Auto: " + e.getMessage());
        }
    }

    /**
     * Leaves the foreground, keeping the notification, and re-posts notification 503, so a paused
     * notification can be dismissed. It also stops position updates, because nothing moves while
     * paused.
     */
    private void refreshNotification(PlaybackStateCompat state) {
        // Does nothing until a session token has been set.
        try {
            if (this.getSessionToken() != null) {
                this.positionHandler.removeCallbacksAndMessages(null);
                stopForeground(false);
                Notification notification = this.notificationHelper.buildNotification(state, this.getSessionToken());
                if (notification != null) {
                    this.notificationManager.notify(503, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the instance first turns the static helpers into no-ops while the rest of
        // teardown runs.
        instance = null;
        releaseWifiLock();

        if (playbackControl != null) {
            playbackControl.stop();
        }

        if (mediaSession != null) {
            // After release the field is nulled, so a later initMediaSession would build a new
            // session.
            mediaSession.release();
            mediaSession = null;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        try {
            // Shuts down only when a player exists and is not playing. With no playbackControl at
            // all, the service keeps running.
            if (playbackControl != null && !playbackControl.isPlaying()) {
                shutdownService(null);
            } else {
                DebugLog.debug(TAG, "Task removed but music is playing, keeping service alive");
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error in onTaskRemoved: " + e.getMessage());
        }
    }

    /**
     * Tears the service down after a stop, or after the task is removed while idle.
     */
    private void shutdownService(PlaybackStateCompat state) {
        try {

            releaseWifiLock();
            // On API 26 and later this enters the foreground with the given state before
            // stopForeground(true) removes the notification. A null state, as onTaskRemoved
            // passes, gives the default notification.
            startForegroundWithState(state, getSessionToken());
            // Pending callbacks are cleared so that no sleep tick or position update fires after
            // the service has stopped.
            uiHandler.removeCallbacksAndMessages(null);
            sleepHandler.removeCallbacksAndMessages(null);
            positionHandler.removeCallbacksAndMessages(null);
            stopForeground(true);
            stopSelf();
            // The shared player is cleared last, after stopSelf has been requested.
            PlayerManager.getInstance().clearPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        try {
            DebugLog.debug(TAG, "=== onGetRoot called ===");
            DebugLog.debug(TAG, "Client package: " + clientPackageName);
            DebugLog.debug(TAG, "Client UID: " + clientUid);
            DebugLog.debug(TAG, "Root hints: " + (rootHints != null ? rootHints.toString() : "null"));

            // Check if the client is Android Auto or any other automotive client
            boolean isAndroidAutoClient = isAndroidAutoPackage(clientPackageName);
            DebugLog.debug(TAG, "Is Android Auto client: " + isAndroidAutoClient);

            // For automotive clients, the session is built if needed, the service is initialized,
            // stations are loaded if no playlist exists, favorites are synced and the session is
            // activated, all before the root is returned.
            if (isAndroidAutoClient) {
                DebugLog.debug(TAG, "Android Auto client detected, initializing service for automotive");

                // Khởi tạo MediaSession trước để đảm bảo playbackControl không null
                if (playbackControl == null) {
                    DebugLog.debug(TAG, "Initializing media session for Android Auto");
                    initMediaSession();
                }

                // Initialize the service for Android Auto
                initForAutoService();

                // Preload stations for Android Auto
                if (!PlayerManager.getInstance().hasPlaylist()) {
                    DebugLog.debug(TAG, "Synchronously preloading radio stations for Android Auto");

                    // Runs on a new thread: if the cache is empty it calls loadRadios, waits 3000
                    // ms and reads the cache again, then puts a non-empty result into the
                    // playlist. The root is returned without waiting for it.
                    new Thread(() -> {
                        try {
                            ArrayList allRadios = TotalDataManager.getInstance(this).getAllRadios();
                            if (allRadios == null || allRadios.isEmpty()) {
                                DebugLog.debug(TAG, "No cached data, forcing load...");
                                // Force load
                                TotalDataManager.getInstance(this).loadRadios();
                                // Wait a bit and try again
                                Thread.sleep(3000);
                                allRadios = TotalDataManager.getInstance(this).getAllRadios();
                            }

                            if (allRadios != null && !allRadios.isEmpty()) {
                                PlayerManager.getInstance().setPlaylist(allRadios);
                                DebugLog.debug(TAG, "Loaded " + allRadios.size() + " stations for Android Auto");
                            } else {
                                DebugLog.warn(TAG, "Failed to load any stations for Android Auto");
                            }
                        } catch (Exception e) {
                            DebugLog.error(TAG, "Error preloading stations for Android Auto: " + e.getMessage());
                        }
                    }).start();
                } else {
                    ArrayList existing = PlayerManager.getInstance().getPlaylist();
                    DebugLog.debug(TAG, "Stations already loaded: " + (existing != null ? existing.size() : 0));
                }

                // Sync favorites for Android Auto
                syncFavorites();

                // Đảm bảo media session active để Android Auto có thể connect
                if (mediaSession != null) {
                    mediaSession.setActive(true);
                    DebugLog.debug(TAG, "Media session activated for Android Auto");
                }

                DebugLog.debug(TAG, "Allowing connection for automotive client: " + clientPackageName);
                return new BrowserRoot(getString(R.string.app_name), null);
            }

            // For our own app, allow connection
            if (TextUtils.equals(clientPackageName, getPackageName())) {
                DebugLog.debug(TAG, "Allowing connection for own app");

                // Khởi tạo MediaSession nếu cần
                if (playbackControl == null) {
                    DebugLog.debug(TAG, "Initializing media session for own app");
                    initMediaSession();
                }

                return new BrowserRoot(getString(R.string.app_name), null);
            }

            // Reject any other client
            DebugLog.warn(TAG, "Rejecting connection for unknown client: " + clientPackageName);
            return null;

        } catch (Exception e) {
            DebugLog.error(TAG, "Error in onGetRoot: " + e.getMessage());
            e.printStackTrace();

            // Trong trường hợp có lỗi, vẫn cho phép kết nối cho Android Auto
            if (isAndroidAutoPackage(clientPackageName)) {
                DebugLog.debug(TAG, "Allowing connection despite error for automotive client");
                try {
                    if (playbackControl == null) {
                        initMediaSession();
                    }
                } catch (Exception ex) {
                    DebugLog.error(TAG, "Error initializing media session in error handler: " + ex.getMessage());
                }
                return new BrowserRoot(getString(R.string.app_name), null);
            }
            return null;
        }
    }

    /**
     * Exact package names are checked first, then prefixes and substrings. A null name returns
     * false. For example, any name that contains "automotive" is accepted.
     */
    private boolean isAndroidAutoPackage(String packageName) {
        // Known Android Auto packages
        if ("com.google.android.projection.gearhead".equals(packageName)) {
            return true;
        }

        // AAE/AAAE (Android Automotive OS)
        if ("com.android.car.media".equals(packageName)) {
            return true;
        }

        // Check for automotive packages
        return packageName != null && (
                packageName.startsWith("com.google.android.car") ||
                        packageName.startsWith("com.android.car") ||
                        packageName.contains("automotive") ||
                        packageName.contains("car.media")
        );
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {

            DebugLog.debug(TAG, "onStartCommand called with action: " + (intent != null ? intent.getAction() : "null"));

            // Handle null intent
            if (intent == null) {
                DebugLog.error(TAG, "Intent is null in onStartCommand");
                // Ensure service is properly initialized even with null intent
                if (mediaSession == null || playbackControl == null) {
                    initForAutoService();
                }
                return START_NOT_STICKY;
            }

            final String command = intent.getAction();
            if (command == null || TextUtils.isEmpty(command)) {
                DebugLog.warn(TAG, "Action is null or empty in onStartCommand");
                return START_NOT_STICKY;
            }

            Context context = getApplicationContext();
            if (context == null) {
                DebugLog.error(TAG, "Application context is null");
                return START_NOT_STICKY;
            }

            // Special handling for Android Auto MediaBrowserService intent
            if ("android.media.browse.MediaBrowserService".equals(command)) {
                DebugLog.debug(TAG, "Starting service for Android Auto MediaBrowserService");
                initForAutoService();
                return START_NOT_STICKY;
            }


            // Ensure media session is initialized before handling actions
            if (mediaSession == null || playbackControl == null) {
                DebugLog.warn(TAG, "Service not fully initialized, reinitializing...");
                initForAutoService();
            }

            // Handle the action in background thread with proper error handling
            new Thread(() -> {
                try {
                    // Run at background thread priority
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    handleAction(command, intent);
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error in background start command thread: " + e.getMessage());
                }
            }).start();


        } catch (Exception e) {
            DebugLog.error(TAG, "Error in onStartCommand: " + e.getMessage());
        }
        return START_NOT_STICKY;
    }

    /**
     * Add a RadioModel to the playback history
     *
     * @param radioModel The RadioModel to add to history
     */
    public static void addToPlaybackHistory(RadioModel radioModel) {
        // Does nothing while no service instance exists.
        if (instance != null) {
            instance.insertIntoHistory(radioModel);
        }
    }

    /**
     * Internal method to insert RadioModel into history
     */
    private void insertIntoHistory(RadioModel radioModel) {
        if (radioModel == null) return;

        try {
            // Remove if already exists to avoid duplicates
            playbackHistory.removeIf(model -> model != null && model.getId() == radioModel.getId());

            // Add to beginning of history
            playbackHistory.add(0, radioModel);
            historyIndex = 0;

            // Limit history size to prevent memory issues (max 50 items)
            if (playbackHistory.size() > 50) {
                playbackHistory = new ArrayList<>(playbackHistory.subList(0, 50));
            }

            DebugLog.debug(TAG, "Added to history: " + radioModel.getTitle() + " (history size: " + playbackHistory.size() + ")");
        } catch (Exception e) {
            DebugLog.error(TAG, "Error adding to playback history: " + e.getMessage());
        }
    }

    /**
     * Builds everything only when mediaSession is null. If a session exists but playbackControl is
     * missing, a call changes nothing.
     */
    void initMediaSession() {

        try {
            if (mediaSession == null) {
                Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                // FLAG_IMMUTABLE is used where DeviceUtils reports support for it, and no flags
                // otherwise.
                PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(
                        this, 0, mediaButtonIntent,
                        DeviceUtils.supportsImmutableFlag() ? PendingIntent.FLAG_IMMUTABLE : 0);

                ComponentName eventReceiver = new ComponentName(getApplicationContext(),
                        MediaButtonReceiver.class);
                mediaSession = new MediaSessionCompat(getApplicationContext(), TAG + "MediaSession",
                        eventReceiver, mediaButtonPendingIntent);

                if (mediaSession != null) {
                    // Set callback before active session
                    mediaSession.setCallback(sessionCallback);

                    // Set flags
                    mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

                    // Publishing the session token is what lets browser clients connect and
                    // control the session.
                    setSessionToken(mediaSession.getSessionToken());
                    mediaButtonIntent.setClass(this, MediaButtonReceiver.class);

                    // PlaybackListener receives the player's state changes. The notification
                    // helper is created after playbackControl, because it is given that control.
                    playbackControl = new PlaybackControl(this, mediaSession, new PlaybackListener());
                    notificationHelper = new NotificationHelper(this, playbackControl);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Initialize service specifically for Android Auto
     */
    private void initForAutoService() {
        // Called from onGetRoot and onStartCommand. The session and Wi-Fi lock are set up only
        // when missing, favorites are synced on every call, and stations are preloaded only when
        // no playlist exists.
        try {
            DebugLog.debug(TAG, "Initializing service for Android Auto");

            // Ensure media session is initialized (critical for Android Auto)
            if (mediaSession == null || playbackControl == null) {
                initMediaSession();
                acquireWifiLock();
            }

            // Sync favorites for Android Auto
            syncFavorites();

            // Preload stations if not already loaded
            if (!PlayerManager.getInstance().hasPlaylist()) {
                preloadStations();
            }


            DebugLog.debug(TAG, "Service initialized for Android Auto successfully");
        } catch (Exception e) {
            DebugLog.error(TAG, "Error initializing service for Android Auto: " + e.getMessage());
        }
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull final Result<List<MediaItem>> result) {
        DebugLog.debug(TAG, "=== onLoadChildren called ===");
        DebugLog.debug(TAG, "Parent ID: " + parentId);

        List<MediaItem> mediaItems = new ArrayList<>();

        try {
            if (getString(R.string.app_name).equals(parentId)) {
                // Root level - main categories
                DebugLog.debug(TAG, "Loading root categories for Android Auto");

                // Random Station (Playable item, not folder)
                mediaItems.add(createPlayableItem(
                        RANDOM_STATION_ID,
                        getString(R.string.android_auto_random_station),
                        getString(R.string.android_auto_random_station_desc)));

                // Favorites (Folder)
                mediaItems.add(createFolderItem(
                        FAVORITE_STATIONS_ID,
                        getString(R.string.android_auto_favorites),
                        getString(R.string.android_auto_favorites_desc)));

                // All Stations (Folder)
                mediaItems.add(createFolderItem(
                        ALL_STATIONS_ID,
                        getString(R.string.android_auto_all_stations),
                        getString(R.string.android_auto_all_stations_desc)));

                DebugLog.debug(TAG, "Created " + mediaItems.size() + " root categories");

            } else if (FAVORITE_STATIONS_ID.equals(parentId)) {
                // Favorite stations
                DebugLog.debug(TAG, "Loading favorite stations");
                loadFavoriteStations(mediaItems);
                DebugLog.debug(TAG, "Loaded " + mediaItems.size() + " favorite stations");

            } else if (ALL_STATIONS_ID.equals(parentId)) {
                // All available stations
                DebugLog.debug(TAG, "Loading all stations");
                loadAllStations(mediaItems);
                DebugLog.debug(TAG, "Loaded " + mediaItems.size() + " stations");

            } else {
                DebugLog.warn(TAG, "Unknown parent ID: " + parentId);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error loading children for parentId '" + parentId + "': " + e.getMessage());
            e.printStackTrace();
        }

        DebugLog.debug(TAG, "Sending result with " + mediaItems.size() + " items");
        result.sendResult(mediaItems);
    }

    /**
     * Create a folder MediaItem (browsable)
     */
    private MediaItem createFolderItem(String mediaId, String title, String subtitle) {
        // FLAG_BROWSABLE makes the client ask onLoadChildren for this id's children.
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .build();
        return new MediaItem(description, MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Create a playable MediaItem (not browsable)
     */
    private MediaItem createPlayableItem(String mediaId, String title, String subtitle) {
        // FLAG_PLAYABLE makes the client send this id to onPlayFromMediaId when the item is
        // chosen.
        MediaDescriptionCompat description = new MediaDescriptionCompat.Builder()
                .setMediaId(mediaId)
                .setTitle(title)
                .setSubtitle(subtitle)
                .build();
        return new MediaItem(description, MediaItem.FLAG_PLAYABLE);
    }

    /**
     * Load favorite stations into mediaItems list
     */
    private void loadFavoriteStations(List<MediaItem> mediaItems) {
        try {
            DebugLog.debug(TAG, "Loading favorite stations for Android Auto");

            // First sync favorites from SharedPreferences to TotalDataManager
            syncFavorites();

            // Get favorites from TotalDataManager
            ArrayList<RadioModel> favoriteRadios = null;
            try {
                favoriteRadios = TotalDataManager.getInstance(this).getFavoriteRadios();
            } catch (Exception e) {
                DebugLog.warn(TAG, "Failed to get favorite radios from TotalDataManager: " + e.getMessage());
            }

            if (favoriteRadios != null && !favoriteRadios.isEmpty()) {
                DebugLog.debug(TAG, "Found " + favoriteRadios.size() + " favorite stations");

                for (RadioModel radio : favoriteRadios) {
                    if (radio != null) {
                        MediaItem item = createStationItem(radio);
                        if (item != null) {
                            mediaItems.add(item);
                        }
                    }
                }
            } else {
                DebugLog.warn(TAG, "No favorite stations found");

                // Add empty message item
                MediaDescriptionCompat emptyDesc = new MediaDescriptionCompat.Builder()
                        .setMediaId("no_favorites")
                        .setTitle(getString(R.string.android_auto_no_favorites))
                        .setSubtitle(getString(R.string.android_auto_no_favorites_desc))
                        .build();
                mediaItems.add(new MediaItem(emptyDesc, MediaItem.FLAG_PLAYABLE));
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error loading favorite stations: " + e.getMessage());
        }
    }

    /**
     * Load all stations into mediaItems list
     */
    private void loadAllStations(List<MediaItem> mediaItems) {
        try {
            ArrayList allRadios = null;
            try {
                allRadios = TotalDataManager.getInstance(this).getAllRadios();
            } catch (Exception e) {
                DebugLog.warn(TAG, "Failed to get all radios from TotalDataManager: " + e.getMessage());
            }

            // If TotalDataManager doesn't have data, try YPYStreamManager
            if ((allRadios == null || allRadios.isEmpty()) && PlayerManager.getInstance().hasPlaylist()) {
                allRadios = PlayerManager.getInstance().getPlaylist();
            }

            if (allRadios != null && !allRadios.isEmpty()) {
                for (Object radioObj : allRadios) {
                    if (radioObj != null) {
                        // Elements are cast to RadioModel. A different type throws, and the outer
                        // catch logs it and keeps the items added so far.
                        RadioModel radio = (RadioModel) radioObj;
                        MediaItem item = createStationItem(radio);
                        if (item != null) {
                            mediaItems.add(item);
                        }
                    }
                }

                DebugLog.debug(TAG, "Loaded " + mediaItems.size() + " stations for Android Auto");
            } else {
                // Add empty message item
                MediaDescriptionCompat emptyDesc = new MediaDescriptionCompat.Builder()
                        .setMediaId("no_stations")
                        .setTitle("No stations available")
                        .setSubtitle("Please check your internet connection")
                        .build();
                mediaItems.add(new MediaItem(emptyDesc, MediaItem.FLAG_PLAYABLE));
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error loading all stations: " + e.getMessage());
        }
    }

    public static boolean isRandomModeActive() {
        // Returns false while no service instance exists.
        return instance != null && instance.randomModeActive;
    }

    /**
     * Reset random mode flag to false
     */
    public static void resetRandomMode() {
        if (instance != null) {
            instance.randomModeActive = false;
            DebugLog.debug(TAG, "Random station mode reset to false");
        }
    }

    /**
     * Handle notification actions
     */
    private void handleAction(String action, Intent intent) {
        try {
            // Actions are compared case-insensitively with the package name plus a suffix, and
            // unknown actions are ignored. Each branch posts its work to the main looper, because
            // this method runs on the background thread started in onStartCommand.
            final String packageName = getPackageName();
            if (packageName == null) {
                DebugLog.error(TAG, "Package name is null");
                return;
            }

            // Use main thread for UI operations and MediaSession operations
            Handler mainHandler = new Handler(Looper.getMainLooper());

            if (mediaSession != null && action.equalsIgnoreCase(Intent.ACTION_MEDIA_BUTTON)) {
                mainHandler.post(() -> {
                    try {
                        startForegroundDefault();
                        // The intent is dispatched to the session callback, and from there to
                        // MediaCallback.onMediaButtonEvent. The service enters the foreground
                        // first.
                        MediaButtonReceiver.handleIntent(mediaSession, intent);
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error handling media button: " + e.getMessage());
                    }
                });
            }
            // Playback controls
            else if (action.equalsIgnoreCase(packageName + ".action.ACTION_TOGGLE_PLAYBACK")) {
                mainHandler.post(() -> {
                    try {
                        if (playbackControl != null) {
                            playbackControl.togglePlayback();
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in toggle playback: " + e.getMessage());
                    }
                });
            } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_PLAY")) {
                mainHandler.post(() -> {
                    try {
                        // Restarts the sleep timer and resets the player before replaying the
                        // current model.
                        startForegroundDefault();
                        applySleepTimer();
                        if (playbackControl != null) {
                            playbackControl.reset();
                            playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in play action: " + e.getMessage());
                    }
                });
            } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_STOP")) {
                mainHandler.post(() -> {
                    try {
                        // A stop also enters the foreground and restarts the sleep timer before
                        // stopping playback.
                        startForegroundDefault();
                        applySleepTimer();
                        if (playbackControl != null) {
                            playbackControl.stop();
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in stop action: " + e.getMessage());
                    }
                });
            } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_VIEWPAGER_RADIO")) {
                mainHandler.post(() -> {
                    try {
                        startForegroundDefault();
                        if (playbackControl != null) {
                            // The "value" extra carries the model to switch to. If selectModel
                            // returns false, the player is reset but nothing new starts.
                            YPYMusicModel value = intent.getParcelableExtra("value");
                            if (value != null) {
                                playbackControl.reset();
                                if (PlayerManager.getInstance().selectModel(value)) {
                                    playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                                }
                            } else {
                                DebugLog.warn(TAG, "YPYMusicModel from intent is null");
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in viewpager radio action: " + e.getMessage());
                    }
                });
            }
            // Navigation controls - support playing different radios in random mode
            else if (action.equalsIgnoreCase(packageName + ".action.ACTION_NEXT")) {
                mainHandler.post(() -> {
                    try {
                        startForegroundDefault();
                        // In random mode a new station is fetched on a new thread, because
                        // fetchRandomRadio may use the network. If that fails, the branch falls
                        // back to an ordinary skip on the main looper.
                        if (randomModeActive) {
                            // In random mode, get a new random station
                            DebugLog.debug(TAG, "In random station mode, getting new random station");
                            new Thread(() -> {
                                try {
                                    RadioModel randomStation = fetchRandomRadio();
                                    new Handler(getMainLooper()).post(() -> startPlayback(randomStation));
                                } catch (Exception e) {
                                    DebugLog.error(TAG, "Error getting random station in next action: " + e.getMessage());
                                    new Handler(getMainLooper()).post(() -> {
                                        if (playbackControl != null) {
                                            playbackControl.skipToNext();
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // Normal mode - just skip to next
                            if (playbackControl != null) {
                                playbackControl.skipToNext();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in next action: " + e.getMessage());
                    }
                });
            } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_PREVIOUS")) {
                mainHandler.post(() -> {
                    try {
                        startForegroundDefault();
                        // Previous works the same way as next in random mode: a new random station
                        // is fetched, not an earlier one.
                        if (randomModeActive) {
                            // In random mode, get a new random station
                            DebugLog.debug(TAG, "In random station mode, getting new random station");
                            new Thread(() -> {
                                try {
                                    RadioModel randomStation = fetchRandomRadio();
                                    new Handler(getMainLooper()).post(() -> startPlayback(randomStation));
                                } catch (Exception e) {
                                    DebugLog.error(TAG, "Error getting random station in previous action: " + e.getMessage());
                                    new Handler(getMainLooper()).post(() -> {
                                        if (playbackControl != null) {
                                            playbackControl.skipToPrevious();
                                        }
                                    });
                                }
                            }).start();
                        } else {
                            // Normal mode - just skip previous
                            if (playbackControl != null) {
                                playbackControl.skipToPrevious();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in previous action: " + e.getMessage());
                    }
                });
            }
            // Seek controls for streaming
            else if (action.equalsIgnoreCase(packageName + ".action.ACTION_SEEK_FORWARD")) {
                mainHandler.post(() -> {
                    try {
                        // Moves one 15-second step; seekBy multiplies the direction by 15000 ms.
                        seekBy(1);
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in seek forward: " + e.getMessage());
                    }
                });
            } else if (action.equalsIgnoreCase(packageName + ".action.ACTION_SEEK_REWIND")) {
                mainHandler.post(() -> {
                    try {
                        seekBy(-1);
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Error in seek rewind: " + e.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error in handleStartCommand: " + e.getMessage());
        }
    }

    /**
     * Create a MediaItem for a RadioModel
     */
    private MediaItem createStationItem(RadioModel station) {
        try {
            // Returns null for a station with no title, and the callers skip null items.
            if (station == null || TextUtils.isEmpty(station.getTitle())) {
                return null;
            }

            // The media id is the station id as text, which is the same form findRadioById
            // compares against. Tags become the subtitle and the artwork URL becomes the icon.
            String stationId = String.valueOf(station.getId());
            String stationTitle = station.getTitle();
            String stationGenre = station.getTags();
            String stationArtwork = station.getArtWork();

            MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder()
                    .setMediaId(stationId)
                    .setTitle(stationTitle);

            if (!TextUtils.isEmpty(stationGenre)) {
                description.setSubtitle(stationGenre);
            }

            if (!TextUtils.isEmpty(stationArtwork)) {
                description.setIconUri(Uri.parse(stationArtwork));
            }

            return new MediaItem(description.build(), MediaItem.FLAG_PLAYABLE);
        } catch (Exception e) {
            DebugLog.error(TAG, "Error creating media item: " + e.getMessage());
        }
        return null;
    }

    private void startPosition() {

        // Reposts itself once a second while the position is before the duration. Example:
        // duration 240000 and position 10000 broadcast 10000 and schedule the next tick; position
        // 240000 ends the loop. A duration of zero or less sends nothing and ends it.
        positionHandler.postDelayed(() -> {
            YPYMusicModel musicModel = PlayerManager.getInstance().getCurrentModel();
            if (musicModel != null) {
                try {
                    long duration = playbackControl.getDuration();
                    if (duration > 0) {
                        // The player's duration is copied into the model only while the model has
                        // none.
                        if (musicModel.getDuration() == 0) {
                            musicModel.setDuration(duration);
                        }
                        long position = playbackControl.getCurrentPosition();
                        sendLongAction(".action.UPDATE_POS", position);
                        if (position < duration) {
                            startPosition();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    void applySleepTimer() {
        try {
            // Earlier ticks are removed first, so only one countdown runs. Example: 30 minutes
            // gives 1800000 ms, which counts down over 1800 ticks. Zero or less turns the timer
            // off and broadcasts 0.
            int minutes = AppPrefs.getTimeSleep(this);
            sleepHandler.removeCallbacksAndMessages(null);
            if (minutes > 0) {
                sleepRemainingMs = minutes * 60000;
                scheduleSleepTick();
            } else {
                sendLongAction(".action.ACTION_UPDATE_SLEEP_MODE", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void scheduleSleepTick() {
        try {
            if (sleepRemainingMs <= 0) return;
            sleepHandler.postDelayed(() -> {
                // The field is lowered before it is broadcast. Example: 2000 left broadcasts 1000
                // and schedules another tick; the next tick broadcasts 0 and stops playback.
                sendLongAction(".action.ACTION_UPDATE_SLEEP_MODE", sleepRemainingMs -= 1000);
                if (sleepRemainingMs <= 0) {
                    if (playbackControl != null) {
                        playbackControl.stop();
                    }
                } else {
                    scheduleSleepTick();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startForegroundWithState(PlaybackStateCompat state, MediaSessionCompat.Token mediaSessionToken) {
        try {
            // API 26 and later, where a service started with startForegroundService must call
            // startForeground. A null state and token produce the default notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Does nothing below API 26.
                startForeground(503, notificationHelper.buildNotification(state, mediaSessionToken));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showForegroundNotification(PlaybackStateCompat state) {
        try {
            // Enters the foreground with the current state. The shared id 503 makes this replace
            // the notification shown earlier.
            if (getSessionToken() != null) {
                Notification notification = notificationHelper.buildNotification(state, getSessionToken());
                if (notification != null) {
                    startForeground(503, notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseWifiLock() {
        try {
            // Releases only a lock that is currently held, so repeated calls are harmless.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26. This one uses low importance, shows no badge and is
        // fully visible on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ChannelSupport.prepare();
                NotificationChannel channel = ChannelFactory.create("xradio_media_playback_channel",
                        getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(getString(R.string.notification_channel_description));
                channel.setShowBadge(false);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(channel);
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "Error creating notification channel: " + e.getMessage());
            }
        }
    }

    /**
     * Package-visible so MediaCallback can enter the foreground before it starts playback.
     */
    void startForegroundDefault() {
        startForegroundWithState(null, null);
    }

    private void acquireWifiLock() {
        try {
            WifiManager wifiManager = (WifiManager) getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                if (wifiLock == null) {
                    wifiLock = wifiManager.createWifiLock(DeviceUtils.supportsHighPerfWifi() ? WifiManager.WIFI_MODE_FULL_HIGH_PERF
                            : WifiManager.WIFI_MODE_FULL, TAG);
                }
                // The lock object is created once; the isHeld check keeps repeated initialization
                // from counting it twice.
                if (wifiLock != null && !wifiLock.isHeld()) {
                    wifiLock.acquire();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendAction(String action) {
        // -1 means that no value extra is attached.
        sendLongAction(action, -1);
    }

    private void sendLongAction(String action, long longValue) {
        // Every player event goes out as one broadcast action, with the event name under
        // KEY_ACTION and an optional long under "value". Example: position 5000 adds value 5000,
        // while -1 adds no value.
        Intent response = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
        response.putExtra("KEY_ACTION", action);
        if (longValue != -1) {
            response.putExtra("value", longValue);
        }
        sendBroadcast(response);
    }

    private void sendStringAction(String action, String stringValue) {
        try {
            Intent response = new Intent(getPackageName() + ".action.ACTION_BROADCAST_PLAYER");
            response.putExtra("KEY_ACTION", action);
            response.putExtra("value", stringValue);
            sendBroadcast(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preloadStations() {
        // Runs on a new thread and returns at once if a playlist exists. Otherwise it uses the
        // cached stations, or calls loadRadios and reads the cache again straight away, with no
        // wait.
        new Thread(() -> {
            try {
                DebugLog.debug(TAG, "Preloading radio stations for Android Auto");

                // Check if stations are already loaded
                if (PlayerManager.getInstance().hasPlaylist()) {
                    ArrayList existing = PlayerManager.getInstance().getPlaylist();
                    DebugLog.debug(TAG, "Radio stations already loaded: " + (existing != null ? existing.size() : 0) + " stations");
                    return;
                }

                // Try to get data from TotalDataManager first
                ArrayList<RadioModel> allRadios = null;
                try {
                    allRadios = TotalDataManager.getInstance(this).getAllRadios();
                    DebugLog.debug(TAG, "TotalDataManager returned " + (allRadios != null ? allRadios.size() : 0) + " stations");
                } catch (Exception e) {
                    DebugLog.warn(TAG, "Failed to preload radios from TotalDataManager: " + e.getMessage());
                }

                if (allRadios != null && !allRadios.isEmpty()) {
                    PlayerManager.getInstance().setPlaylist(allRadios);
                    DebugLog.debug(TAG, "Preloaded " + allRadios.size() + " stations for Android Auto");

                    // Log first few stations for debugging
                    for (int i = 0; i < Math.min(3, allRadios.size()); i++) {
                        RadioModel station = allRadios.get(i);
                        DebugLog.debug(TAG, "Station " + i + ": " + station.getTitle() + " (ID: " + station.getId() + ")");
                    }
                } else {
                    DebugLog.warn(TAG, "No stations available for preloading - TotalDataManager returned empty list");

                    // Try to force load data
                    try {
                        DebugLog.debug(TAG, "Attempting to force load radio data...");
                        TotalDataManager.getInstance(this).loadRadios();

                        allRadios = TotalDataManager.getInstance(this).getAllRadios();
                        if (allRadios != null && !allRadios.isEmpty()) {
                            PlayerManager.getInstance().setPlaylist(allRadios);
                            DebugLog.debug(TAG, "Force loaded " + allRadios.size() + " stations for Android Auto");
                        }
                    } catch (Exception e) {
                        DebugLog.error(TAG, "Failed to force load radio data: " + e.getMessage());
                    }
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "Error preloading radio stations: " + e.getMessage());
                e.printStackTrace();
            }
        }).start();
    }

    private void seekBy(int seek) {
        try {
            // Returns when the player is not seekable or the step is zero.
            if (!PlayerManager.getInstance().isSeekable() || seek == 0) {
                return;
            }
            if (playbackControl != null) {
                long currentPosition = playbackControl.getCurrentPosition();
                long duration = playbackControl.getDuration();

                // Example: position 10000 with step -1 gives -5000, which is clamped to 0.
                // Position 290000 with step +1 and duration 300000 gives 305000, which is past the
                // end, so it becomes 299000.
                long newPosition = currentPosition + seek * 15000L;
                if (newPosition <= 0) {
                    newPosition = 0;
                }
                if (newPosition > duration) {
                    newPosition = duration - 1000L;
                }
                DebugLog.error("DCM", "===>seek to=" + newPosition + "==>duration=" + duration);
                playbackControl.seekTo(newPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void startPlayback(RadioModel startRadio) {
        try {
            // A null station, for example after every random fetch has failed, goes to
            // playFirstStation, which also clears random mode.
            if (startRadio == null) {
                // Play first available station
                playFirstStation();
                return;
            }

            // Set random mode active since we're starting with a random station
            randomModeActive = true;

            // Same order as the other start paths: foreground, sleep timer, reset, then play. A
            // station that selectModel rejects is still played directly.
            startForegroundDefault();
            applySleepTimer();
            playbackControl.reset();
            if (PlayerManager.getInstance().selectModel(startRadio)) {
                playbackControl.play(PlayerManager.getInstance().getCurrentModel());
            } else {
                playbackControl.play(startRadio);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback to first station
            playFirstStation();
        }
    }

    void playFirstStation() {
        try {
            // Reset random mode when playing specific stations
            randomModeActive = false;

            // Try to get from existing radio list first
            if (PlayerManager.getInstance().hasPlaylist()) {
                // Replay the current model if there is one
                YPYMusicModel currentModel = PlayerManager.getInstance().getCurrentModel();
                if (currentModel != null) {
                    startForegroundDefault();
                    applySleepTimer();
                    playbackControl.reset();
                    playbackControl.play(currentModel);
                    return;
                }
                ArrayList radios = PlayerManager.getInstance().getPlaylist();
                if (radios != null && !radios.isEmpty()) {
                    RadioModel firstStation = (RadioModel) radios.get(0);
                    startForegroundDefault();
                    applySleepTimer();
                    playbackControl.reset();
                    if (PlayerManager.getInstance().selectModel(firstStation)) {
                        playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                    }
                }
            } else {
                // Try to get stations from TotalDataManager
                ArrayList<RadioModel> allRadios = null;
                try {
                    allRadios = TotalDataManager.getInstance(this).getAllRadios();
                } catch (Exception e) {
                    // Continue without a list
                }

                if (allRadios != null && !allRadios.isEmpty()) {
                    // Initialize YPYStreamManager with fallback data
                    PlayerManager.getInstance().setPlaylist(allRadios);
                    RadioModel firstStation = allRadios.get(0);

                    startForegroundDefault();
                    applySleepTimer();
                    playbackControl.reset();
                    if (PlayerManager.getInstance().selectModel(firstStation)) {
                        playbackControl.play(PlayerManager.getInstance().getCurrentModel());
                        return;
                    }
                }
                // Final fallback - just try to start playing with no specific station
                playbackControl.playDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    RadioModel findRadioById(String mediaId) {
        try {
            // Returns null for an empty id. Ids are compared as text with String.valueOf of each
            // station id.
            if (TextUtils.isEmpty(mediaId)) {
                return null;
            }

            // Try to find in YPYStreamManager current list
            if (PlayerManager.getInstance().hasPlaylist()) {
                ArrayList currentList = PlayerManager.getInstance().getPlaylist();
                if (currentList != null && !currentList.isEmpty()) {
                    for (Object obj : currentList) {
                        RadioModel radio = (RadioModel) obj;
                        if (radio != null && mediaId.equals(String.valueOf(radio.getId()))) {
                            return radio;
                        }
                    }
                }
            }

            // If not found, try to get from TotalDataManager
            if (!PlayerManager.getInstance().hasPlaylist()) {
                DebugLog.debug(TAG, "Radio list not initialized, trying to load stations");
                ArrayList<RadioModel> allRadios = null;
                try {
                    allRadios = TotalDataManager.getInstance(this).getAllRadios();
                } catch (Exception e) {
                    DebugLog.warn(TAG, "Failed to get radios from TotalDataManager: " + e.getMessage());
                }

                if (allRadios != null && !allRadios.isEmpty()) {
                    // Initialize YPYStreamManager with all radios
                    PlayerManager.getInstance().setPlaylist(allRadios);
                    DebugLog.debug(TAG, "Loaded " + allRadios.size() + " stations into YPYStreamManager");

                    // Search in the loaded stations
                    for (RadioModel radioModel : allRadios) {
                        if (radioModel != null && mediaId.equals(String.valueOf(radioModel.getId()))) {
                            return radioModel;
                        }
                    }
                }
            }

            // Fallback: try to get from current music model
            YPYMusicModel currentModel = PlayerManager.getInstance().getCurrentModel();
            if (currentModel instanceof RadioModel) {
                RadioModel radio = (RadioModel) currentModel;
                if (mediaId.equals(String.valueOf(radio.getId()))) {
                    return radio;
                }
            }

            // Try to get from TotalDataManager by ID
            try {
                // Last resort: a database lookup. An id that is not a number, such as
                // "no_favorites", throws NumberFormatException, which is logged, and the method
                // returns null.
                long radioId = Long.parseLong(mediaId);
                RadioModel radioFromDB = TotalDataManager.getInstance(this).getRadioById(radioId);
                if (radioFromDB != null) {
                    DebugLog.debug(TAG, "Found radio by ID in TotalDataManager: " + radioFromDB.getTitle());
                    return radioFromDB;
                }
            } catch (NumberFormatException e) {
                DebugLog.warn(TAG, "Invalid media ID format: " + mediaId);
            } catch (Exception e) {
                DebugLog.warn(TAG, "Error searching radio by ID: " + e.getMessage());
            }

        } catch (Exception e) {
            DebugLog.error(TAG, "Error finding radio by ID: " + e.getMessage());
        }
        return null;
    }

    public static RadioModel getPreviousStation() {
        if (instance != null) {
            // Returns null while no service instance exists.
            return instance.getPreviousFromHistory();
        }
        return null;
    }

    /**
     * Get the previous RadioModel from playback history
     *
     * @return Previous RadioModel or null if not available
     */
    private RadioModel getPreviousFromHistory() {
        try {
            if (playbackHistory.isEmpty()) {
                DebugLog.debug(TAG, "Playback history is empty");
                return null;
            }

            // If current index is at the beginning or beyond, get next item
            if (historyIndex < playbackHistory.size() - 1) {
                historyIndex++;
                RadioModel previousStation = playbackHistory.get(historyIndex);
                DebugLog.debug(TAG, "Retrieved from history: " + previousStation.getTitle() + " (index: " + historyIndex + ")");
                return previousStation;
            } else {
                DebugLog.debug(TAG, "Reached end of playback history");
                return null;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "Error getting previous from history: " + e.getMessage());
            return null;
        }
    }

    public static void playRandomStation() {
        if (instance != null) {
            // Play in background thread to avoid blocking UI
            new Thread(() -> {
                try {
                    RadioModel randomStation = instance.fetchRandomRadio();
                    // Start playback on main thread
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (instance != null) instance.startPlayback(randomStation);
                    });
                } catch (Exception e) {
                    DebugLog.error(TAG, "Error playing random station: " + e.getMessage());
                    // Fallback to normal first station play
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (instance != null) instance.playFirstStation();
                    });
                }
            }).start();
        }
    }

    RadioModel fetchRandomRadio() {
        try {
            // Try several random IDs until a valid one is found
            int maxAttempts = 5;
            // Makes up to five network attempts, and only while online; when offline the loop
            // makes no requests. If no attempt returns a station, a station is taken from the
            // cache, which may be null.
            for (int i = 0; i < maxAttempts; i++) {
                // Generate random ID between 1 and 12061
                int randomId = (int) (Math.random() * 12061.0) + 1;

                if (AppUtils.isOnline(this)) {
                    ResultModel<RadioModel> result = XRadioNetUtils.getRadio(String.valueOf(randomId));
                    if (result != null && result.isResultOk() && result.firstModel() != null) {
                        return result.firstModel();
                    }
                }
            }

            // If all attempts failed, pick a random radio from existing list
            return pickRandomFromCache();

        } catch (Exception e) {
            e.printStackTrace();
            // Fallback: pick random from current list
            return pickRandomFromCache();
        }
    }

    /**
     * Fallback method: pick a random RadioModel from cached lists
     */
    private RadioModel pickRandomFromCache() {
        try {
            ArrayList<RadioModel> candidateRadios = new ArrayList<>();

            // Try to get from YPYStreamManager first
            if (PlayerManager.getInstance().hasPlaylist()) {
                ArrayList allRadios = PlayerManager.getInstance().getPlaylist();
                if (allRadios != null && !allRadios.isEmpty()) {
                    for (Object obj : allRadios) {
                        RadioModel radio = (RadioModel) obj;
                        if (radio != null) {
                            // Skip random station placeholders
                            if (!"RANDOM".equals(radio.getName())) {
                                candidateRadios.add(radio);
                            }
                        }
                    }
                }
            }

            if (!candidateRadios.isEmpty()) {
                // Example: four candidates and Math.random() of 0.8 give 3.2, so index 3 is
                // chosen.
                int randomIndex = (int) (Math.random() * candidateRadios.size());
                return candidateRadios.get(randomIndex);
            }

            // If still no candidates, try to get from TotalDataManager
            try {
                // Used only when the playlist yields no candidate.
                ArrayList<RadioModel> allStations = TotalDataManager.getInstance(this).getAllRadios();
                if (allStations != null && !allStations.isEmpty()) {
                    return allStations.get((int) (Math.random() * allStations.size()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class PlaybackListener implements PlaybackCallbacks {

        PlaybackListener() {
        }

        @Override
        public void onTrackChanged(StreamMetadata.Track track) {
            // A null track tells the app to clear its station info instead of updating it.
            sendAction(track != null ? ".action.ACTION_UPDATE_INFO" : ".action.ACTION_RESET_INFO");
        }

        @Override
        public void onLoadingDone() {
            sendAction(".action.ACTION_DIMINISH_LOADING");
        }

        @Override
        public void onCoverArt(String coverArtUrl) {
            sendStringAction(".action.ACTION_UPDATE_COVER_ART", TextUtils.isEmpty(coverArtUrl) ? "" : coverArtUrl);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            try {
                // Session state is set first, so clients see the new state before the notification
                // and broadcasts follow.
                mediaSession.setPlaybackState(state);
                switch (state.getState()) {
                    case PlaybackStateCompat.STATE_PLAYING// khi resume
                            :
                        showForegroundNotification(state);
                        sendAction(".action.ACTION_PLAY");
                        // Start updating position for Android Auto
                        startPosition();
                        break;
                    case PlaybackStateCompat.STATE_PAUSED// khi pause
                            :
                        refreshNotification(state);
                        sendAction(".action.ACTION_PAUSE");
                        break;
                    case PlaybackStateCompat.STATE_STOPPED// user stop
                            :
                        shutdownService(state);
                        sendAction(".action.ACTION_STOP");
                        break;
                    case PlaybackStateCompat.STATE_ERROR// co loi khi play music
                            :
                        startForegroundDefault();
                        if (playbackControl != null) {
                            playbackControl.reset();
                            // Try the next station
                            playbackControl.skipToNext();
                        }
                        break;
                    case PlaybackStateCompat.STATE_BUFFERING// bufffering
                            :
                        showForegroundNotification(state);
                        break;
                    case PlaybackStateCompat.STATE_CONNECTING:
                        // A new connection cancels any pending UI and position callbacks left from
                        // the previous stream, and takes the Wi-Fi lock again after a stop let it go.
                        uiHandler.removeCallbacksAndMessages(null);
                        positionHandler.removeCallbacksAndMessages(null);
                        acquireWifiLock();
                        showForegroundNotification(state);
                        sendAction(".action.ACTION_LOADING");
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
