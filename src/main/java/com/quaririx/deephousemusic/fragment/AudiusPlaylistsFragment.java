/*
 * Shows Audius playlists in a two-column grid: trending playlists while the search box is empty,
 * search results otherwise, with further pages fetched as the user scrolls down. onViewCreated
 * wires the views and listeners and then initializes the shared AudiusApi, and
 * PlaylistInitCallback starts the first browse load once that finishes. Each request sets the
 * loading flag and passes a callback object. On the UI thread, that callback clears the flag,
 * updates playlists, page and endReached through the static accessors, and switches between the
 * list, empty and progress views. Whether query is empty decides which path scrolling takes.
 */
package com.quaririx.deephousemusic.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaylistAdapter;

public class AudiusPlaylistsFragment extends Fragment implements PlaylistAdapter.ClickListener {
    /**
     * loading makes every request starter return early while a request is in flight. endReached
     * stops scroll loads once a response held fewer than 20 items or nothing new. The callbacks
     * compare against the literal 20, which matches pageSize.
     */
    private boolean loading = false, endReached = false;
    /**
     * Used as the request limit and, in loadMoreSearch, as the step between search offsets.
     */
    private final int pageSize = 20;
    /**
     * Counts pages received since the last resetPaging; only the callbacks increment it, and only
     * after a successful non-empty result.
     */
    private int page = 0;
    /**
     * An empty query means browse mode and a non-empty one means search mode for scroll-triggered
     * loads.
     */
    private String query = "";

    private AudiusApi api;
    private PlaylistAdapter adapter;
    /**
     * The fragment's own accumulated list; the adapter is given it through updateItems after each
     * change.
     */
    private final List<PlaylistModel> playlists = new ArrayList<>();

    private RecyclerView playlistsRecycler;
    private ProgressBar progressBar;
    private TextView emptyView;
    private EditText searchInput;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audius_playlists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        playlistsRecycler = view.findViewById(R.id.playlists_recycler_view);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        searchInput = view.findViewById(R.id.search_playlists);

        SwipeRefreshLayout swipe = view.findViewById(R.id.swipe_refresh);
        swipe.setColorSchemeResources(R.color.audius_primary, R.color.audius_accent);
        // Re-reads the search box so the refresh follows what is typed now, not the last submitted
        // query. setRefreshing(false) runs immediately, so the swipe spinner hides at once and the
        // progress bar from showLoading takes over.
        swipe.setOnRefreshListener(() -> {
            resetPaging();
            String text = searchInput.getText().toString().trim();
            query = text;
            if (text.isEmpty()) refreshBrowse(); else startSearch(text);
            swipe.setRefreshing(false);
        });

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        playlistsRecycler.setLayoutManager(layoutManager);

        adapter = new PlaylistAdapter(getContext(), new ArrayList<>(), this);
        playlistsRecycler.setAdapter(adapter);

        playlistsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int visible = layoutManager.getChildCount();
                int total = layoutManager.getItemCount();
                int first = layoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items loaded, first = 16 and visible = 4 gives 16 + 4 >= 20, so
                // a downward scroll loads more. first >= 0 skips the case where no item is laid
                // out (position -1). dy > 0 keeps layout passes and upward scrolls from triggering
                // a load.
                if (!loading && !endReached && (visible + first) >= total && first >= 0 && dy > 0) {
                    if (!query.isEmpty()) loadMoreSearch();
                    else loadMoreBrowse();
                }
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Only clearing the box has an effect here, switching back to browse mode. Typed
                // text does nothing until the search action is pressed.
                if (s.toString().isEmpty()) {
                    query = "";
                    resetPaging();
                    refreshBrowse();
                }
            }
        });
        searchInput.setOnEditorActionListener((tv, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = searchInput.getText().toString().trim();
                // A blank submission leaves the query and the list unchanged, but the keyboard is
                // still hidden and the action is still consumed.
                if (!text.isEmpty()) {
                    query = text;
                    resetPaging();
                    startSearch(text);
                }
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(tv.getWindowToken(), 0);
                return true;
            }
            return false;
        });

        // The grid stays hidden behind the progress bar until the first result arrives. No load is
        // requested here; PlaylistInitCallback.onInitialized starts it.
        api = AudiusApi.getInstance();
        showLoading();
        api.initialize(new PlaylistInitCallback(this));
    }

    /**
     * This also clears loading, so a following refreshBrowse or startSearch is not skipped by its
     * guard. Only the fragment's list is cleared; the adapter keeps its old items until a callback
     * calls updateItems.
     */
    private void resetPaging() {
        loading = false;
        endReached = false;
        page = 0;
        playlists.clear();
    }

    private void showList() { playlistsRecycler.setVisibility(View.VISIBLE); emptyView.setVisibility(View.GONE); }
    private void showEmpty() { playlistsRecycler.setVisibility(View.GONE); emptyView.setVisibility(View.VISIBLE); }
    /**
     * First-page loads hide both the grid and the empty view. Scroll loads use showProgress and
     * hideProgress instead, which only toggle the bar so the grid stays visible.
     */
    private void showLoading() { playlistsRecycler.setVisibility(View.GONE); emptyView.setVisibility(View.GONE); progressBar.setVisibility(View.VISIBLE); }
    private void hideProgressBar() { progressBar.setVisibility(View.GONE); }
    private void showProgress() { if (progressBar != null) progressBar.setVisibility(View.VISIBLE); }
    private void hideProgress() { if (progressBar != null) progressBar.setVisibility(View.GONE); }

    /**
     * Always requests offset 0; PlaylistSearchCallback replaces the list with the result.
     */
    private void startSearch(String searchQuery) {
        if (loading) return;
        showLoading();
        loading = true;
        api.searchPlaylists(searchQuery, 0, pageSize, new PlaylistSearchCallback(this));
    }

    private void refreshBrowse() {
        if (loading) return;
        showLoading();
        loading = true;
        api.getTrendingPlaylists(pageSize, new PlaylistRefreshCallback(this));
    }

    private void loadMoreBrowse() {
        if (loading || endReached) return;
        showProgress();
        loading = true;
        // Sends the same limit-only request as refreshBrowse. PlaylistAppendCallback keeps only
        // playlists whose id is not already listed.
        api.getTrendingPlaylists(pageSize, new PlaylistAppendCallback(this));
    }

    private void loadMoreSearch() {
        if (loading || endReached || query.isEmpty()) return;
        showProgress();
        loading = true;
        // Example: after the first search page, page is 1, so this requests offset 20; after the
        // second page, offset 40.
        int offset = page * pageSize;
        api.searchPlaylists(query, offset, pageSize, new PlaylistSearchMoreCallback(this));
    }

    // Accessors used by the API callback classes
    static PlaylistAdapter getAdapter(AudiusPlaylistsFragment fragment) { return fragment.adapter; }
    static int getPage(AudiusPlaylistsFragment fragment) { return fragment.page; }
    static List<PlaylistModel> getPlaylists(AudiusPlaylistsFragment fragment) { return fragment.playlists; }
    static void setPage(AudiusPlaylistsFragment fragment, int page) { fragment.page = page; }
    static void setEndReached(AudiusPlaylistsFragment fragment, boolean endReached) { fragment.endReached = endReached; }
    static void setLoading(AudiusPlaylistsFragment fragment, boolean loading) { fragment.loading = loading; }
    static void hideProgressOf(AudiusPlaylistsFragment fragment) { fragment.hideProgress(); }
    static void hideProgressBarOf(AudiusPlaylistsFragment fragment) { fragment.hideProgressBar(); }
    static void refreshBrowseOf(AudiusPlaylistsFragment fragment) { fragment.refreshBrowse(); }
    static void resetPagingOf(AudiusPlaylistsFragment fragment) { fragment.resetPaging(); }
    static void showListOf(AudiusPlaylistsFragment fragment) { fragment.showList(); }
    static void showEmptyOf(AudiusPlaylistsFragment fragment) { fragment.showEmpty(); }

    @Override
    public void onPlaylistClick(PlaylistModel playlist) {
        // Opening the playlist's tracks only works when the host is MainActivity; any other host
        // gets a short error toast.
        if (getActivity() == null || playlist == null) return;
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openPlaylistTracks(playlist);
        } else {
            Toast.makeText(getContext(), "Не удалось открыть плейлист", Toast.LENGTH_SHORT).show();
        }
    }
}
