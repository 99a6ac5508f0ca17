/*
 * Builds the Audius home screen, which shows three horizontal lists (trending tracks, genres and
 * playlists) and a delayed banner ad. loadData binds the views, creates adapters over the
 * fragment's own lists and attaches click handlers. One second later it initializes the API, whose
 * callback fills the genres at once and starts the playlist and track searches. Track results come
 * back through TrackSearchListener, which refills the track list and passes it to applyTracks.
 * There, .pls or .m3u stream URLs are resolved off the main thread and cached in
 * SharedPreferences. All delayed work runs on one main-thread Handler, which onDestroy clears.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.AudisModel;
import com.quaririx.deephousemusic.model.AudiusGenreModel;
import com.quaririx.deephousemusic.model.PlaylistModel;
import com.quaririx.deephousemusic.model.TrackModel;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdsManager;
import unnamed.AppUtils;
import unnamed.AudiusCombinedBinding;
import unnamed.AppExecutors;
import unnamed.GenreAdapter;
import unnamed.PlaylistAdapter;
import unnamed.TrackAdapter;
import unnamed.UrlFetcher;

/**
 * Item clicks and the Show all links hand off to MainActivity and do nothing when another activity
 * hosts the fragment.
 */
public class AudiusCombinedFragment extends YPYFragment<AudiusCombinedBinding> {

    // API
    private AudiusApi audiusApi;

    // Views
    private RecyclerView popularSongsRecycler;
    private RecyclerView genresRecycler;
    private RecyclerView playlistsRecycler;

    private TextView popularTitle;
    private TextView playlistsTitle;
    private TextView showAllPopular;
    private TextView showAllGenres;
    private TextView showAllPlaylists;
    private ImageButton backButton;
    private FrameLayout adContainer;

    // Adapters
    private TrackAdapter trackAdapter;
    private GenreAdapter genreAdapter;
    private PlaylistAdapter playlistAdapter;

    // Data lists
    private List<TrackModel> tracks = new ArrayList<>();
    /**
     * Like tracks and playlists, this list object is passed to its adapter in setupRecyclers. The
     * loaders clear and refill it in place rather than replacing it, then notify the adapter.
     */
    private List<AudisModel> genres = new ArrayList<>();
    private List<PlaylistModel> playlists = new ArrayList<>();

    /**
     * Lets onEnterScreen start the API on its first call only.
     */
    private boolean firstLoad = true;
    private String title = "Audius";
    private BannerAdView adView;
    /**
     * Assigned in loadData. Until then putCachedUrl does nothing and getCachedUrl returns null, so
     * resolveStreamUrl always falls through to a download.
     */
    private SharedPreferences cachePrefs;

    /**
     * Bound to the main looper, so the delayed API start, the ad setup and the ad refresh all run
     * on the UI thread. onDestroy removes everything posted here.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable adRefreshTask;
    /**
     * Delay between ad reloads in milliseconds, so 51 seconds.
     */
    private int adRefreshInterval = 51000;
    private boolean adFirstRun = true;

    /**
     * The preference key is the playlist-file URL itself. apply writes asynchronously, and a later
     * put for the same URL overwrites the earlier value.
     */
    private void putCachedUrl(String originalUrl, String resolvedUrl) {
        if (cachePrefs != null) {
            SharedPreferences.Editor editor = cachePrefs.edit();
            editor.putString(originalUrl, resolvedUrl);
            editor.apply();
        }
    }

    /**
     * Called by loadData before setupClickListeners, so the three Show all links accept clicks and
     * focus.
     */
    private void enableShowAllButtons() {
        showAllPopular.setClickable(true);
        showAllGenres.setClickable(true);
        showAllPlaylists.setClickable(true);

        showAllPopular.setFocusable(true);
        showAllGenres.setFocusable(true);
        showAllPlaylists.setFocusable(true);
    }

    /**
     * Uses a fixed 300 by 250 size while detached and an inline size with the same numbers once
     * attached.
     */
    private BannerAdSize createAdSize() {
        if (!isAdded()) {
            return BannerAdSize.fixedSize(requireContext(), 300, 250);
        }
        return BannerAdSize.inlineSize(requireContext(), 300, 250);
    }

    /**
     * Returns null both when nothing is stored for the URL and when loadData has not yet opened
     * the preferences.
     */
    private String getCachedUrl(String originalUrl) {
        if (cachePrefs != null) {
            return cachePrefs.getString(originalUrl, null);
        }
        return null;
    }

    @Override
    protected AudiusCombinedBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return AudiusCombinedBinding.inflate(inflater, container, false);
    }

    /**
     * Fetches the API singleton and every view. loadData must call this before setupRecyclers and
     * setupClickListeners, which dereference these fields.
     */
    private void bindViews(View root) {
        audiusApi = AudiusApi.getInstance();

        popularSongsRecycler = root.findViewById(R.id.popular_songs_recycler);
        genresRecycler = root.findViewById(R.id.genres_recycler);
        playlistsRecycler = root.findViewById(R.id.playlists_recycler);

        popularTitle = root.findViewById(R.id.popular_title);
        playlistsTitle = root.findViewById(R.id.playlists_title);

        showAllPopular = root.findViewById(R.id.show_all_popular);
        showAllGenres = root.findViewById(R.id.show_all_genres);
        showAllPlaylists = root.findViewById(R.id.show_all_playlists);

        backButton = root.findViewById(R.id.btn_back);
        adContainer = root.findViewById(R.id.ad_container);

        popularTitle.setText(getString(R.string.trends_track));
        playlistsTitle.setText(getString(R.string.playlist_name));

        // Switches MainActivity to its live tab. It does nothing for a finishing activity or
        // another host, and swallows any exception.
        backButton.setOnClickListener(view -> {
            try {
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        mainActivity.selectTab(MainActivity.TAB_LIVE);
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Returns without change when ads are off, the fragment is detached, or there is no network.
     * The view stays hidden until its ad has loaded.
     */
    public void updateAdView(BannerAdView adView, boolean mfRectangleEnabled) {
        if (!isAdded() || !mfRectangleEnabled || !AppUtils.isOnline(requireContext())) {
            return;
        }
        adView.setAdUnitId(requireContext().getResources().getString(R.string.yandex_MREC));
        adView.setAdSize(createAdSize());

        AdRequest adRequest = new AdRequest.Builder().build();
        BannerAdEventListener adListener = new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {}

            @Override
            public void onAdClicked() {}

            @Override
            public void onImpression(ImpressionData impressionData) {}

            @Override
            public void onReturnedToApplication() {}

            @Override
            public void onLeftApplication() {}
        };
        // Each refresh hides the current ad again before reloading. Because onAdFailedToLoad does
        // nothing, a failed reload leaves the slot gone.
        adView.setVisibility(View.GONE);
        adView.setBannerAdEventListener(adListener);
        adView.loadAd(adRequest);
    }

    @Override
    public void loadData() {
        // Opened first because resolveStreamUrl reads and writes this cache.
        cachePrefs = requireActivity().getSharedPreferences("AudiusUrlCache", Context.MODE_PRIVATE);

        // Order matters: bindViews fills the view fields, setupRecyclers needs them to build the
        // adapters, and setupClickListeners needs the adapters.
        bindViews(binding.getRoot());
        enableShowAllButtons();
        setupRecyclers();
        setupClickListeners();

        // The API starts one second later, and only if the fragment is still attached to an
        // activity that is not finishing. Any exception from initApi is swallowed.
        handler.postDelayed(() -> {
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            try {
                initApi();
            } catch (Exception e) {
            }
        }, 1000);
        // setupAds posts its own three-second delay, so the ad is attempted about two seconds
        // after the API start.
        setupAds();
    }

    private void initApi() {
        // Both loaders run from the initialize callback, so nothing is requested before the API
        // reports ready. An error shows a toast only while the fragment is attached.
        audiusApi.initialize(new AudiusApi.InitCallback() {
            @Override
            public void onInitialized() {
                refreshAll();
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    Toast.makeText(requireContext(),
                            getString(R.string.error_serv_api_connection, error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Genres load synchronously, while playlists and tracks return later through callbacks, so
     * those two lists can fill in either order.
     */
    private void refreshAll() {
        if (!isAdded()) return;
        loadGenres();
        loadPlaylists();
        loadTracks();
    }

    private void loadGenres() {
        if (!isAdded()) return;

        // The genres come back as a direct return value, not through a callback, which is why this
        // runs only from the initialize callback.
        List<AudiusGenreModel> audiusGenres = audiusApi.getGenres();

        // Create a converted list of AudisModel objects
        List<AudisModel> audisGenres = new ArrayList<>();
        // Each genre keeps its display name and its API name. The resulting model is what
        // openAudisGenre receives when the item is tapped.
        for (AudiusGenreModel genre : audiusGenres) {
            audisGenres.add(new AudisModel(genre.getDisplayName(), genre.getApiName()));
        }

        genres.clear();
        genres.addAll(audisGenres);
        genreAdapter.notifyDataSetChanged();
    }

    private void loadPlaylists() {
        if (!isAdded()) return;
        // Uses the same search term as the track search and the Show all popular link, with the
        // arguments 0 and 20.
        audiusApi.searchPlaylists(getString(R.string.phonk_search_term), 0, 20,
                new AudiusApi.PlaylistsCallback() {
                    @Override
                    public void onSuccess(List<PlaylistModel> loadedPlaylists) {
                        if (isAdded()) {
                            playlists.clear();
                            playlists.addAll(loadedPlaylists);
                            playlistAdapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onError(String error) {
                        if (isAdded()) {
                            Toast.makeText(requireContext(),
                                    getString(R.string.error_loading_phonk_playlists, error),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void loadTracks() {
        if (!isAdded()) return;
        // Results arrive in TrackSearchListener, which filters them and then calls back into
        // applyTracks.
        audiusApi.searchTracks(
                getString(R.string.phonk_search_term),
                0,
                20,
                new TrackSearchListener(this)
        );
    }

    // Accessors used by TrackSearchListener
    List<TrackModel> getTracks() {
        return tracks;
    }

    TrackAdapter getTrackAdapter() {
        return trackAdapter;
    }

    /**
     * Runs on the main thread after the listener has already added these same track objects to
     * tracks. The URL rewrites made later by resolveStreamUrls therefore change the objects held
     * in tracks.
     */
    void applyTracks(List<TrackModel> loadedTracks) {
        resolveStreamUrls(loadedTracks);
    }

    private void resolveStreamUrls(List<TrackModel> tracks) {
        // A null or empty result still notifies the adapter, so it redraws the list the listener
        // has just cleared.
        if (tracks == null || tracks.isEmpty()) {
            if (trackAdapter != null) {
                trackAdapter.notifyDataSetChanged();
            }
            return;
        }
        // Downloads run on a background executor, one track after another. The adapter is notified
        // once, on the main thread, after every track has been handled.
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            for (TrackModel track : tracks) {
                String streamUrl = track.getStreamUrl();
                // Only URLs containing .pls or .m3u, in any letter case, are resolved; direct
                // streams are left untouched. A result equal to the input is not written back.
                if (streamUrl != null && (streamUrl.toLowerCase().contains(".pls") || streamUrl.toLowerCase().contains(".m3u"))) {
                    String resolvedUrl = resolveStreamUrl(streamUrl);
                    if (resolvedUrl != null && !resolvedUrl.equals(streamUrl)) {
                        track.setStreamUrl(resolvedUrl);
                    }
                }
            }
            AppExecutors.getInstance().mainThread().execute(() -> {
                if (trackAdapter != null) {
                    trackAdapter.notifyDataSetChanged();
                }
            });
        });
    }

    /**
     * Returns the cached result if there is one; otherwise downloads the playlist file and
     * extracts a direct stream URL. When the fragment is detached, there is no network, the body
     * is empty or any exception occurs, it returns the input unchanged.
     */
    private String resolveStreamUrl(String url) {
        String cached = getCachedUrl(url);
        if (cached != null) return cached;

        if (!isAdded()) return url;

        String streamUrl = url;
        try {
            if (!AppUtils.isOnline(requireContext())) return url;

            // The body is fetched even for the listen.pls? branch below, where it is only checked
            // for being non-empty.
            String responseStr = UrlFetcher.downloadString(url);
            if (responseStr == null || TextUtils.isEmpty(responseStr)) {
                return url;
            }

            if (url.toLowerCase().contains(".pls")) {
                // This test is case-sensitive, unlike the .pls test above. For example, a URL
                // ending in /listen.pls?sid=1 is cut to everything before listen.pls?, so the base
                // path ending in the slash becomes the stream.
                if (url.contains("listen.pls?")) {
                    streamUrl = url.substring(0, url.indexOf("listen.pls?"));
                } else {
                    // Otherwise the body is read line by line. The first loop only decides whether
                    // any line contains File; the second takes the value from the first such line.
                    String[] lines = responseStr.split("\\r?\\n");
                    if (lines.length > 0) {
                        boolean isPlaylistFormat = false;
                        for (String line : lines) {
                            if (line.contains("File")) {
                                isPlaylistFormat = true;
                                break;
                            }
                        }

                        if (isPlaylistFormat) {
                            for (String line : lines) {
                                if (line.contains("File")) {
                                    // The pattern consumes a whole run of equals signs with limit
                                    // 2, so File1=stream and File1==stream both give parts[1] =
                                    // stream. A File line with no equals sign is skipped.
                                    String[] parts = line.split("=+", 2);
                                    if (parts.length >= 2) {
                                        streamUrl = parts[1];
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (url.toLowerCase().contains(".m3u")) {
                // Takes the first line that starts with http after trimming, ignoring case, so
                // lines such as #EXTM3U or #EXTINF are passed over.
                String[] lines = responseStr.split("\\r?\\n");
                for (String line : lines) {
                    if (line.trim().toLowerCase().startsWith("http")) {
                        streamUrl = line.trim();
                        break;
                    }
                }

                // Fallback when no line matched: the whole trimmed body is used if it starts with
                // http.
                if (streamUrl.equals(url) && !TextUtils.isEmpty(responseStr)) {
                    String trimmed = responseStr.trim();
                    if (trimmed.toLowerCase().startsWith("http")) {
                        streamUrl = trimmed;
                    }
                }
            }
        } catch (Exception e) {
            return url;
        }

        // Only a changed URL is cached, so a file that yielded nothing is downloaded again on the
        // next attempt.
        if (!streamUrl.equals(url)) {
            putCachedUrl(url, streamUrl);
        }

        return streamUrl;
    }

    /**
     * All three lists scroll horizontally. Each adapter receives the fragment's list object, which
     * the loaders later refill in place.
     */
    private void setupRecyclers() {
        trackAdapter = new TrackAdapter(requireContext(), tracks);
        popularSongsRecycler.setAdapter(trackAdapter);
        popularSongsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        genreAdapter = new GenreAdapter(requireContext(), genres, R.layout.item_genres_new);
        genresRecycler.setAdapter(genreAdapter);
        genresRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));

        playlistAdapter = new PlaylistAdapter(requireContext(), playlists);
        playlistsRecycler.setAdapter(playlistAdapter);
        playlistsRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * After three seconds, if AdsManager allows ads, this shows the container with a new banner;
     * otherwise it hides the container. Any exception also hides it.
     */
    private void setupAds() {
        if (!isAdded()) return;
        handler.postDelayed(() -> {
            if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            try {
                boolean shouldShowAds = AdsManager.getInstance(requireActivity()).canShowAds();
                if (!shouldShowAds) {
                    if (adContainer != null) {
                        adContainer.setVisibility(View.GONE);
                    }
                    return;
                }

                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    // Each call creates a new BannerAdView and adds it to the container. onDestroy
                    // destroys the one held in adView.
                    adView = new BannerAdView(requireContext());
                    adContainer.addView(adView);
                    updateAdView(adView, true);
                    // The first reload comes adRefreshInterval after this initial load.
                    scheduleAdRefresh(adView, true);

                    // Keeps the activity's screen on while the ad block is visible, so not while
                    // another tab or screen is shown.
                    adContainer.setKeepScreenOn(true);
                }
            } catch (Exception e) {
                if (adContainer != null) adContainer.setVisibility(View.GONE);
            }
        }, 3000);
    }

    /**
     * The task reposts itself every adRefreshInterval milliseconds until onDestroy clears the
     * handler, or the user is premium: then it hides the ad and stops, as onResume does.
     */
    private void scheduleAdRefresh(BannerAdView adView, boolean mfRectangleEnabled) {
        adRefreshTask = new Runnable() {
            @Override
            public void run() {
                if (keepAdsOn()) {
                    updateAdView(adView, mfRectangleEnabled);
                    // Reposting from inside run keeps at most one pending copy of the task,
                    // because the copy that is running has already been consumed.
                    handler.postDelayed(adRefreshTask, adRefreshInterval);
                    adFirstRun = false;
                }
            }
        };

        handler.postDelayed(adRefreshTask, adRefreshInterval);
    }

    /** False, with the ad hidden and its reload stopped, once ads are off (a premium user). */
    private boolean keepAdsOn() {
        if (AdsManager.getInstance(requireActivity()).canShowAds()) return true;
        handler.removeCallbacks(adRefreshTask);
        if (adContainer != null) adContainer.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecks on every resume, so a refresh still pending is cancelled if ads were turned off
        // while the fragment was paused.
        keepAdsOn();
    }

    /**
     * Every handler checks that the host is MainActivity and otherwise does nothing. The genre and
     * playlist Show all links also turn a thrown exception into a toast that shows its message.
     */
    private void setupClickListeners() {
        showAllPopular.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openAudiusSearch(getString(R.string.phonk_search_term));
            }
        });

        showAllGenres.setOnClickListener(view -> {
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openAllGenres();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(),
                        getString(R.string.error_genres_navigation, e.getMessage()),
                        Toast.LENGTH_SHORT).show();
            }
        });

        showAllPlaylists.setOnClickListener(view -> {
            try {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openAllPlaylists();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(),
                        getString(R.string.error_playlists_navigation, e.getMessage()),
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Track click
        trackAdapter.setOnItemClickListener((track, position) -> {
            // Plays the tapped track with whatever stream URL it holds at that moment. This can
            // still be the playlist-file URL if resolution has not yet finished.
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).playTrack(track);
            }
        });

        // Genre click
        genreAdapter.setOnItemClickListener(genre -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openAudisGenre(genre);
            }
        });

        // Playlist click
        playlistAdapter.setOnItemClickListener(playlist -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openPlaylistTracks(playlist);
            }
        });
    }

    @Override
    public void onEnterScreen() {
        // Starts the API on the first entry only. If bindViews has not yet run, audiusApi is null
        // and that first entry starts nothing.
        if (firstLoad) {
            firstLoad = false;
            if (audiusApi != null) {
                initApi();
            }
        }
    }

    @Override
    public void onScreenHidden(boolean isLoadNewScreen) {
        // No specific action needed on screen hidden for this fragment
    }

    @Override
    public String getScreenName() {
        return title;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending API start, ad setup and ad refresh tasks so none of them runs after
        // destruction, then releases the banner.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (adView != null) {
            adView.destroy();
        }
    }
}
