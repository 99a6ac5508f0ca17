/*
 * Shows the trending tracks of one genre, keeping only streamable ones, with pages loaded as the
 * user scrolls and a week, month or all-time switch. onCreate reads the genre from the arguments,
 * then onViewCreated binds the views, wires the buttons and list, and starts the first load,
 * initializing the API first if needed. The loaders and the scroll listener share isLoading,
 * isReachedEnd, currentPage, tracks and timePeriod. Each request remembers the period it was made
 * for, and its result is dropped if timePeriod has changed since. Clicking a track sends the whole
 * loaded list to MainActivity as the play queue.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.AudiusGenreModel;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackAdapter;

public class GenreTracksFragment extends Fragment implements TrackAdapter.OnTrackClickListener {

    private static final String ARG_GENRE = "genre";
    /**
     * Used both as the request limit and as the offset step; a raw batch shorter than this marks
     * the end of the list.
     */
    private final int PAGE_SIZE = 20;

    private RecyclerView tracksRecyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ProgressBar paginationProgressBar;
    private TrackAdapter adapter;
    private AudiusApi api;
    /**
     * Holds every streamable track loaded for the current period, in display order; onTrackClick
     * uses it as the play queue.
     */
    private List<TrackModel> tracks = new ArrayList<>();
    private AudiusGenreModel genre;
    /**
     * One of "week", "month" or "allTime"; it is sent to the API and compared against in every
     * callback.
     */
    private String timePeriod = "week";
    private TextView btnTimeWeek, btnTimeMonth, btnTimeAll;

    // Status pagination
    private boolean isLoading = false;
    private boolean isReachedEnd = false;
    /**
     * Counts the pages received, so the next offset is currentPage * PAGE_SIZE; after the first
     * page it is 1, so the next offset is 20.
     */
    private int currentPage = 0;

    /**
     * The genre is stored as a parcelable under ARG_GENRE, which is the first thing onCreate tries
     * to read.
     */
    public static GenreTracksFragment newInstance(AudiusGenreModel genre) {
        GenreTracksFragment fragment = new GenreTracksFragment();

        Bundle args = new Bundle();
        args.putParcelable(ARG_GENRE, genre);
        fragment.setArguments(args);

        return fragment;
    }

    // METODE UNTUK TRIGGER LOAD PERTAMA
    private void loadFirstPage() {
        // Without a genre API name no request can be built, so the empty view is shown and no
        // loading flag is set.
        if (genre == null || genre.getApiName() == null) {
            showEmpty();
            return;
        }

        isLoading = true;
        isReachedEnd = false;
        currentPage = 0; // Reset page
        tracks.clear();
        showLoading();
        // The period is captured here so the callbacks can tell whether the user has switched
        // periods while the request was pending.
        final String period = timePeriod;

        api.getTrendingTracks(genre.getApiName(), 0, PAGE_SIZE, period, new AudiusApi.TracksCallback() {
            @Override
            public void onSuccess(List<TrackModel> loadedApiTracks) {
                // A fragment that is no longer attached has no activity whose UI thread can run
                // the update, so the result is dropped.
                if (getActivity() == null || !isAdded()) return;

                // Null entries and non-streamable tracks are removed before display, so a page can
                // show fewer than PAGE_SIZE rows.
                List<TrackModel> streamableTracks = new ArrayList<>();
                if (loadedApiTracks != null) {
                    for (TrackModel track : loadedApiTracks) {
                        if (track != null && track.isStreamable()) {
                            streamableTracks.add(track);
                        }
                    }
                }

                // Periksa 'loadedApiTracks' untuk ukuran batch, bukan 'streamableTracks'
                final boolean hasLoadedFullBatch = loadedApiTracks != null && loadedApiTracks.size() >= PAGE_SIZE;

                // Views and the shared state are only touched on the UI thread.
                requireActivity().runOnUiThread(() -> {
                    // The answer for a period switched away from is dropped.
                    if (!period.equals(timePeriod)) return;
                    isLoading = false; // Selesai loading
                    hideLoadingIndicator();

                    // currentPage only advances when something is shown. On an empty first page
                    // the list stays hidden, so the scroll listener cannot ask for more.
                    if (!streamableTracks.isEmpty()) {
                        isReachedEnd = !hasLoadedFullBatch;
                        // The list is cleared again because a switch back to this period can start
                        // a new first-page load while this one was in flight.
                        tracks.clear(); // Pastikan kosong sebelum add
                        tracks.addAll(streamableTracks);
                        adapter.setTracks(streamableTracks); // Beri tahu adapter tentang data baru
                        currentPage++;
                        showTracks();
                    } else {
                        // If the raw batch was full, isReachedEnd stays false even though nothing
                        // is shown.
                        showEmpty(); // Tampilkan pesan kosong jika TIDAK ADA yang streamable

                        if (!hasLoadedFullBatch) { // Jika batch API tidak penuh
                            isReachedEnd = true;
                        }
                    }
                });
            }

            @Override
            public void onError(String error) {
                if (getActivity() == null || !isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    if (!period.equals(timePeriod)) return;
                    isLoading = false; // Selesai loading (error)
                    hideLoadingIndicator();
                    showEmpty();
                });
            }
        });
    }

    /**
     * This runs only from the scroll listener, after a first page has filled the list, so genre is
     * already known to be set.
     */
    private void loadNextPage() {
        if (isLoading || isReachedEnd) {
            return;
        }

        isLoading = true;
        showPaginationLoader(); // Menampilkan ProgressBar di bawah

        // The offset comes from the pages received, not the rows shown: with currentPage 2 the
        // offset is 40, even if only 33 streamable tracks are listed.
        int offset = currentPage * PAGE_SIZE;
        final String period = timePeriod;

        api.getTrendingTracks(genre.getApiName(), offset, PAGE_SIZE, period, new AudiusApi.TracksCallback() {
            @Override
            public void onSuccess(List<TrackModel> loadedApiTracks) {
                if (getActivity() == null || !isAdded()) return;

                List<TrackModel> streamableTracks = new ArrayList<>();
                if (loadedApiTracks != null) {
                    for (TrackModel track : loadedApiTracks) {
                        if (track != null && track.isStreamable()) {
                            streamableTracks.add(track);
                        }
                    }
                }
                final boolean hasLoadedFullBatch = loadedApiTracks != null && loadedApiTracks.size() >= PAGE_SIZE;

                requireActivity().runOnUiThread(() -> {
                    // A page of a period switched away from belongs to no list shown now.
                    if (!period.equals(timePeriod)) return;
                    hidePaginationLoader(); // Hentikan loading
                    isLoading = false;
                    // The page count advances even when every track in the batch was filtered out,
                    // so the next request moves past that batch instead of repeating it.
                    currentPage++;

                    if (!streamableTracks.isEmpty()) {
                        tracks.addAll(streamableTracks);
                        adapter.addTracks(streamableTracks);
                    } else if (loadedApiTracks == null || loadedApiTracks.size() < PAGE_SIZE) {
                        // Tidak ada lagi data (API mengembalikan list kosong atau tidak penuh)
                        isReachedEnd = true;
                    }

                    // Taken together with the branch above, the end is reached whenever the raw
                    // batch is null or shorter than PAGE_SIZE, whether or not any of it was
                    // streamable.
                    if (streamableTracks.isEmpty() && (loadedApiTracks == null || loadedApiTracks.size() < PAGE_SIZE) ) {
                        isReachedEnd = true;
                    } else if (!streamableTracks.isEmpty() && loadedApiTracks != null && loadedApiTracks.size() < PAGE_SIZE) {
                        isReachedEnd = true;
                    }
                });
            }

            @Override
            public void onError(String error) {
                if (getActivity() == null || !isAdded()) return;
                requireActivity().runOnUiThread(() -> {
                    if (!period.equals(timePeriod)) return;
                    isLoading = false; // Selesai loading (error)
                    hidePaginationLoader();
                    // currentPage is left unchanged on error, so the next scroll to the bottom
                    // retries the same offset.
                    Toast.makeText(getContext(), getString(R.string.error_loading_more, error), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void onTrackClick(TrackModel track, int position) {
        // The track-to-radio conversion and playback live in MainActivity, so a click does nothing
        // under any other host.
        if (getActivity() instanceof MainActivity) {
            // Konversi track yg diklik
            RadioModel clickedRadio = ((MainActivity) getActivity()).trackToRadio(track);
            // The queue covers every page loaded so far for the current period, not just the
            // visible rows.
            ArrayList<RadioModel> queue = ((MainActivity) getActivity()).convertTracks(this.tracks); // Gunakan seluruh list tracks saat ini sebagai antrean
             ((MainActivity) getActivity()).playWithQueue(clickedRadio, queue); // Mainkan dengan seluruh antrean
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A genre passed as a parcelable wins. Otherwise both the "genreId" and "genreName"
        // strings must be present to build one, and missing either leaves genre null.
        if (getArguments() != null) {
            // Coba ambil sebagai objek parcelable dulu
            genre = getArguments().getParcelable(ARG_GENRE);

            // Jika gagal (null), coba ambil field-field terpisah
            if (genre == null) {
                String genreId = getArguments().getString("genreId");
                String genreName = getArguments().getString("genreName");

                if (genreId != null && genreName != null) {
                    genre = new AudiusGenreModel(genreName, genreId);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_genre_tracks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The API is a shared instance, so its initialized state may already have been set
        // elsewhere.
        api = AudiusApi.getInstance();

        tracksRecyclerView = view.findViewById(R.id.tracks_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        paginationProgressBar = view.findViewById(R.id.progress_bar_pagination);

        btnTimeWeek = view.findViewById(R.id.btn_time_week);
        btnTimeMonth = view.findViewById(R.id.btn_time_month);
        btnTimeAll = view.findViewById(R.id.btn_time_all);

        // Both set-up calls must come before any load, because the load callbacks write to the
        // adapter and read timePeriod.
        setupTimeButtons();
        setupRecyclerView();

        if (genre != null) {
            loadTracksWhenReady();
        } else {
            showEmpty();
            Toast.makeText(getContext(), R.string.error_genre_info_missing, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The spinner is shown before initialization, so it stays up for the whole wait until
     * loadFirstPage or the error path replaces it.
     */
    private void loadTracksWhenReady() {
        showLoading();

        if (api.isInitialized()) {
            loadFirstPage();
        } else {
            api.initialize(new AudiusApi.InitCallback() {
                @Override
                public void onInitialized() {
                    if (getActivity() == null || !isAdded()) return;

                    // loadFirstPage touches views, so it is posted to the UI thread after an
                    // asynchronous initialization.
                    requireActivity().runOnUiThread(() -> {
                        loadFirstPage(); // Muat halaman pertama setelah API diinisialisasi
                    });
                }

                @Override
                public void onError(String error) {
                    if (getActivity() == null || !isAdded()) return;

                    requireActivity().runOnUiThread(() -> {
                        // After a failed initialization no request is made, and the user gets the
                        // empty view and a toast with the error.
                        hideLoadingIndicator();
                        showEmpty();
                        Toast.makeText(getContext(), getString(R.string.error_api_initialization, error), Toast.LENGTH_SHORT).show();
                    });
                }
            });
        }
    }

    private void setupRecyclerView() {
        // Without a context the adapter is not created.
        if (getContext() == null) return;
        tracksRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TrackAdapter(getContext(), new ArrayList<>(), this);
        tracksRecyclerView.setAdapter(adapter);

        // Muat halaman berikutnya saat scroll mencapai akhir list
        tracksRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // For example, with 8 children visible, the first visible at position 12 and
                    // 20 items in total, 8 + 12 >= 20 triggers the next page.
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && !isReachedEnd) {
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // Panggil metode loadNextPage
                            if (pastVisibleItems >= 0 && dy > 0) { // dy > 0 pastikan scroll ke bawah
                                loadNextPage();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Each button is ignored when its period is already selected. Otherwise it restyles the
     * buttons and restarts the list from the first page.
     */
    private void setupTimeButtons() {
        updateTimeButtons();

        btnTimeWeek.setOnClickListener(v -> {
            if (!timePeriod.equals("week")) {
                timePeriod = "week";
                updateTimeButtons();
                resetList();
            }
        });

        btnTimeMonth.setOnClickListener(v -> {
            if (!timePeriod.equals("month")) {
                timePeriod = "month";
                updateTimeButtons();
                resetList();
            }
        });

        btnTimeAll.setOnClickListener(v -> {
            if (!timePeriod.equals("allTime")) {
                timePeriod = "allTime";
                updateTimeButtons();
                resetList();
            }
        });
    }

    private void resetList() {
        // isLoading is forced to false, so a request still pending for the old period does not
        // block the new first page; the callbacks drop that request's results.
        isLoading = false;
        isReachedEnd = false;
        currentPage = 0;
        tracks.clear();
        // The adapter is emptied at once, so rows from the old period are not shown while the new
        // first page loads.
        adapter.setTracks(new ArrayList<>());
        showLoading();
        loadFirstPage();
    }

    /**
     * All three buttons are reset to inactive before the selected one is highlighted. A period
     * matching no case leaves all three inactive.
     */
    private void updateTimeButtons() {
        btnTimeWeek.setBackgroundResource(R.drawable.rounded_button_inactive);
        btnTimeMonth.setBackgroundResource(R.drawable.rounded_button_inactive);
        btnTimeAll.setBackgroundResource(R.drawable.rounded_button_inactive);
        btnTimeWeek.setTextColor(getResources().getColor(android.R.color.darker_gray));
        btnTimeMonth.setTextColor(getResources().getColor(android.R.color.darker_gray));
        btnTimeAll.setTextColor(getResources().getColor(android.R.color.darker_gray));

        switch (timePeriod) {
            case "week":
                btnTimeWeek.setBackgroundResource(R.drawable.rounded_button_accent);
                btnTimeWeek.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case "month":
                btnTimeMonth.setBackgroundResource(R.drawable.rounded_button_accent);
                btnTimeMonth.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case "allTime":
                btnTimeAll.setBackgroundResource(R.drawable.rounded_button_accent);
                btnTimeAll.setTextColor(getResources().getColor(android.R.color.white));
                break;
        }
    }

    /**
     * The list and the empty view are hidden together, so only the spinner shows during a
     * first-page load.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        tracksRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Only the spinner is hidden; the caller must then call showTracks or showEmpty to decide what
     * appears.
     */
    private void hideLoadingIndicator() {
        progressBar.setVisibility(View.GONE);
    }

    private void showTracks() {
        tracksRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        tracksRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * findViewById returns null when the layout has no such view, so both pagination helpers guard
     * against a missing loader.
     */
    private void showPaginationLoader() {
        if (paginationProgressBar != null) {
            paginationProgressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hidePaginationLoader() {
        if (paginationProgressBar != null) {
            paginationProgressBar.setVisibility(View.GONE);
        }
    }
}
