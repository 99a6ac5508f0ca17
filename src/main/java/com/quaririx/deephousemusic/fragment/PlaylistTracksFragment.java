/*
 * Shows one playlist's header (name, owner, track count, artwork) above a paged list of its
 * streamable tracks, and passes a tapped track plus the loaded list to the hosting activity for
 * playback. The playlist comes in through the fragment arguments. Once the view exists, the shared
 * AudiusApi is initialized, and its callback runs refreshTracks to fetch the first page. A scroll
 * listener requests further pages through loadNextPage. The loading, endReached and page fields
 * are shared between these request methods and the three static callback classes, which apply
 * results on the UI thread through the private accessors at the end of the class.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.TrackAdapter;

public class PlaylistTracksFragment extends Fragment implements TrackAdapter.OnTrackClickListener {

    /**
     * Number of tracks asked for per request. A reply shorter than this ends paging, and page
     * times this gives the next offset.
     */
    private static final int PAGE_SIZE = 20;

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private ImageView playlistImage;
    private TextView playlistName;
    private TextView playlistAuthor;
    private TextView playlistTracksCount;
    private Toolbar toolbar;

    private TrackAdapter adapter;
    /**
     * Copy of the adapter's contents, kept for the playback queue. The first page replaces it and
     * later pages append to it.
     */
    private List<TrackModel> tracks = new ArrayList<>();
    private AudiusApi api;

    /**
     * loading blocks overlapping requests and endReached stops paging after a short reply. page
     * counts replies received so far, not tracks shown.
     */
    private boolean loading = false;
    private boolean endReached = false;
    private int page = 0;

    private PlaylistModel playlist;

    public PlaylistTracksFragment() {
    }

    /**
     * Stores the playlist under the "playlist" key, which onCreate reads back. putSerializable
     * needs PlaylistModel to be Serializable.
     */
    public static PlaylistTracksFragment newInstance(PlaylistModel playlist) {
        PlaylistTracksFragment fragment = new PlaylistTracksFragment();
        Bundle args = new Bundle();
        args.putSerializable("playlist", playlist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, playlist stays null and onViewCreated takes the error path.
        if (getArguments() != null) {
            playlist = (PlaylistModel) getArguments().getSerializable("playlist");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_playlist_tracks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        api = AudiusApi.getInstance();

        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.tracks_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        playlistImage = view.findViewById(R.id.playlist_image);
        playlistName = view.findViewById(R.id.playlist_name);
        playlistAuthor = view.findViewById(R.id.playlist_author);
        playlistTracksCount = view.findViewById(R.id.playlist_tracks_count);

        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts empty. FirstPageCallback fills it with setTracks and NextPageCallback
        // appends with addTracks.
        adapter = new TrackAdapter(getContext(), new ArrayList<>(), this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (!loading && !endReached) {
                    // Fires once the last item is on screen while scrolling down. For example,
                    // with 8 children visible from position 12 of 20 items, 8 + 12 >= 20 requests
                    // the next page. A position of -1 (nothing laid out) and upward or zero scroll
                    // are ignored.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0 && dy > 0) {
                        loadNextPage();
                    }
                }
            }
        });

        if (playlist != null) {
            playlistName.setText(playlist.getName());
            playlistAuthor.setText(playlist.getOwnerName());
            playlistTracksCount.setText(getString(R.string.track_count_format, playlist.getTrackCount()));

            // Artwork is optional. With no large URL, Glide is never called and the image view
            // keeps its layout default.
            String imageUrl = playlist.getArtwork() != null ? playlist.getArtwork().getLarge() : null;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                // The same system drawable serves as placeholder and error image, and both
                // original and transformed images are cached on disk.
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .error(android.R.drawable.ic_menu_gallery)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Glide.with(this) ties the request to this fragment's lifecycle.
                com.bumptech.glide.Glide.with(this)
                        .load(imageUrl)
                        .apply(requestOptions)
                        .into(playlistImage);
            }

            // Первая страница загружается только после инициализации API.
            api.initialize(new InitCallback(this));
        } else {
            Toast.makeText(getContext(), "Ошибка: информация о плейлисте отсутствует", Toast.LENGTH_SHORT).show();
            // Posting delays the back navigation until onViewCreated has returned. The isAdded
            // check skips it if the fragment was removed meanwhile, and an IllegalStateException
            // from the back press is swallowed.
            view.post(() -> {
                if (getActivity() != null && isAdded()) {
                    try {
                        getActivity().onBackPressed();
                    } catch (IllegalStateException ignored) {
                    }
                }
            });
        }
    }

    /**
     * Загружает первую страницу треков плейлиста заново.
     */
    private void refreshTracks() {
        if (playlist == null || playlist.getId() == null) {
            showEmpty();
            return;
        }
        // Resets paging so the reply becomes page one. showLoading hides both list and empty view
        // until FirstPageCallback picks one.
        loading = true;
        page = 0;
        endReached = false;
        showLoading();

        api.getPlaylistTracks(
                playlist.getId(),
                0,
                PAGE_SIZE,
                new FirstPageCallback(this)
        );
    }

    private void loadNextPage() {
        // The scroll listener checks the same flags, but they are checked again here so no caller
        // can start a second request or page past the end.
        if (loading || endReached || playlist == null || playlist.getId() == null) {
            return;
        }
        loading = true;

        showProgress();
        // Offset follows raw replies received: after two replies page is 2 and the request starts
        // at 40, even if filtering dropped some of the first 40 tracks.
        int offset = page * PAGE_SIZE;
        api.getPlaylistTracks(
                playlist.getId(),
                offset,
                PAGE_SIZE,
                new NextPageCallback(this)
        );
    }

    @Override
    public void onTrackClick(TrackModel track, int position) {
        // Acts only when hosted by MainActivity. The queue is the whole loaded list converted to
        // RadioModel, so tracks from pages not yet fetched are not in it.
        if (getActivity() instanceof MainActivity) {
            RadioModel radio = ((MainActivity) getActivity()).trackToRadio(track);
            ArrayList<RadioModel> queue = ((MainActivity) getActivity()).convertTracks(tracks);
            ((MainActivity) getActivity()).playWithQueue(radio, queue);
        }
    }

    private void showProgress() {
        // Показываем индикатор при пагинации, не трогая список/empty.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressBar() {
        // Скрываем только индикатор, не трогая список/empty.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Null-checked variant used by NextPageCallback.
     */
    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Full-screen loading state, used only before the first page arrives.
     */
    private void showLoading() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the progress bar alone; callers hide it separately.
     */
    private void showTracks() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmpty() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The static callbacks hold the fragment explicitly. Each checks getActivity before posting to
     * the UI thread, so a reply arriving after the fragment left its activity is dropped.
     */
    private static class InitCallback implements AudiusApi.InitCallback {
        final PlaylistTracksFragment fragment;
        InitCallback(PlaylistTracksFragment fragment) { this.fragment = fragment; }

        @Override
        public void onInitialized() {
            if (fragment.getActivity() == null) return;
            fragment.requireActivity().runOnUiThread(fragment::refreshTracks);
        }

        @Override
        public void onError(String error) {
            if (fragment.getActivity() == null) return;
            fragment.requireActivity().runOnUiThread(() -> {
                // Paging flags are not touched here because no request has been made yet.
                fragment.hideProgressBar();
                fragment.showEmpty();
                Toast.makeText(
                        fragment.getContext(),
                        "Ошибка инициализации API: " + error,
                        Toast.LENGTH_SHORT
                ).show();
            });
        }
    }

    private static class FirstPageCallback implements AudiusApi.TracksCallback {
        final PlaylistTracksFragment fragment;
        FirstPageCallback(PlaylistTracksFragment fragment) { this.fragment = fragment; }

        @Override
        public void onSuccess(List<TrackModel> result) {
            if (fragment.getActivity() == null) return;

            // Nulls and tracks that are not streamable are dropped before the UI step, so the list
            // and the playback queue hold only playable tracks.
            List<TrackModel> filtered = new ArrayList<>();
            if (result != null) {
                for (TrackModel track : result) {
                    if (track != null && track.isStreamable()) filtered.add(track);
                }
            }

            fragment.requireActivity().runOnUiThread(() -> {
                fragment.setLoading(false);
                fragment.hideProgressBar();

                if (!filtered.isEmpty()) {
                    // The end is judged on the raw reply size, not the filtered count. If 20
                    // tracks come back and 3 are unstreamable, 17 are shown and another page is
                    // still allowed; if only 12 come back, paging ends.
                    if (result == null || result.size() < PAGE_SIZE) {
                        fragment.setEndReached(true);
                    }
                    // Replaces rather than appends, since this reply is always for offset 0.
                    fragment.getTracks().clear();
                    fragment.getTracks().addAll(filtered);
                    fragment.getAdapter().setTracks(filtered);
                    // page becomes 1, so the next request starts at offset 20.
                    fragment.setPage(fragment.getPage() + 1);
                    fragment.showTracks();
                } else {
                    // If nothing streamable came back, the empty view is shown and page is left
                    // unchanged.
                    fragment.showEmpty();
                    if (result == null || result.size() < PAGE_SIZE) {
                        fragment.setEndReached(true);
                    }
                }
            });
        }

        @Override
        public void onError(String error) {
            if (fragment.getActivity() == null) return;
            fragment.requireActivity().runOnUiThread(() -> {
                // Clears loading and leaves page and endReached as refreshTracks set them.
                fragment.setLoading(false);
                fragment.hideProgressBar();
                fragment.showEmpty();
                Toast.makeText(
                        fragment.getContext(),
                        "Ошибка: " + error,
                        Toast.LENGTH_SHORT
                ).show();
            });
        }
    }

    private static class NextPageCallback implements AudiusApi.TracksCallback {
        final PlaylistTracksFragment fragment;
        NextPageCallback(PlaylistTracksFragment fragment) { this.fragment = fragment; }

        @Override
        public void onSuccess(List<TrackModel> result) {
            if (fragment.getActivity() == null) return;

            List<TrackModel> filtered = new ArrayList<>();
            if (result != null) {
                for (TrackModel track : result) {
                    if (track != null && track.isStreamable()) filtered.add(track);
                }
            }

            fragment.requireActivity().runOnUiThread(() -> {
                fragment.hideProgress();
                fragment.setLoading(false);

                // A page that filters down to nothing adds no rows but still advances page,
                // keeping the next offset aligned with the server's paging.
                if (!filtered.isEmpty()) {
                    fragment.getTracks().addAll(filtered);
                    fragment.getAdapter().addTracks(filtered);
                }

                if (result == null || result.size() < PAGE_SIZE) {
                    fragment.setEndReached(true);
                }

                fragment.setPage(fragment.getPage() + 1);
            });
        }

        @Override
        public void onError(String error) {
            if (fragment.getActivity() == null) return;
            fragment.requireActivity().runOnUiThread(() -> {
                // page is not advanced on failure, so the next scroll to the end requests the same
                // offset again.
                fragment.setLoading(false);
                fragment.hideProgress();
                Toast.makeText(
                        fragment.getContext(),
                        "Ошибка загрузки: " + error,
                        Toast.LENGTH_SHORT
                ).show();
            });
        }
    }

    // --- Доступ к полям для колбэков ---

    private TrackAdapter getAdapter() { return adapter; }

    private int getPage() { return page; }

    private List<TrackModel> getTracks() { return tracks; }

    private void setPage(int newPage) { page = newPage; }

    /**
     * Set to true only by the callbacks, and back to false only by refreshTracks.
     */
    private void setEndReached(boolean reached) { endReached = reached; }

    /**
     * Cleared by the page callbacks. InitCallback never touches it because it runs before any
     * request sets it.
     */
    private void setLoading(boolean isLoading) { loading = isLoading; }
}
