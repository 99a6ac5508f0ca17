/*
 * Lists Audius playlists with a search box. With no query it shows one page of trending playlists;
 * with a query it shows search results that grow page by page as the user scrolls. An initial
 * query can arrive through newInstance arguments and is read in onCreate before the view exists,
 * so the first load after initialize already searches. Typing resets the paging state and starts a
 * fresh trending load or search, and callbacks drop replies issued for a query other than the
 * current one. The loading and endReached flags gate the scroll listener, so a scroll starts no
 * page request while one is pending or after the last page.
 */
package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlaylistAdapter;

public class AudiusAllPlaylistsFragment extends Fragment {
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private EditText searchInput;

    private PlaylistAdapter adapter;
    private List playlists = new ArrayList<>();

    /**
     * Index of the next search result to request. A first load sets it to the count received, and
     * each appended page advances it.
     */
    private int offset = 0;
    /**
     * Page size for every request, and also the minimum item count before scroll paging may start.
     */
    private static final int LIMIT = 20;
    private String query = "";
    /**
     * True while a load started here is pending; the scroll listener requests no further page
     * while it is set.
     */
    private boolean loading = false;
    /**
     * Set once a reply returns fewer than LIMIT items or none, meaning no further page exists for
     * the current query.
     */
    private boolean endReached = false;
    /**
     * Chooses search over trending, and follows whether the trimmed query is non-empty.
     */
    private boolean searchActive = false;
    private String initialQuery = null;

    private AudiusApi apiClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audius_all_playlists, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        apiClient = AudiusApi.getInstance();
        bindViews(view);
        setupToolbar();
        setupAdapter();
        setupSearch();
        setupScrollPaging();
        initData();
    }

    /**
     * The query travels in the fragment arguments, so it survives fragment re-creation and is read
     * back in onCreate.
     */
    public static AudiusAllPlaylistsFragment newInstance(String initialQuery) {
        AudiusAllPlaylistsFragment fragment = new AudiusAllPlaylistsFragment();
        Bundle args = new Bundle();
        args.putString("initial_query", initialQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialQuery = getArguments().getString("initial_query");
            // Only a non-empty query switches to search mode; a null or empty one keeps the
            // trending list.
            if (initialQuery != null && !initialQuery.isEmpty()) {
                query = initialQuery;
                searchActive = true;
            }
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_playlists);
        toolbar = view.findViewById(R.id.toolbar);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
        searchInput = view.findViewById(R.id.search_playlists);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        toolbar.setVisibility(View.GONE);
    }

    private void setupAdapter() {
        adapter = new PlaylistAdapter(requireContext(), playlists, R.layout.item_playlist_all_screen);
        adapter.setOnItemClickListener(playlist -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openPlaylistTracks(playlist);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    private void setupSearch() {
        // The text is set before the watcher is attached, so prefilling does not fire
        // onTextChanged; initData performs the first load.
        if (initialQuery != null) {
            searchInput.setText(initialQuery);
        }

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newQuery = s.toString().trim();
                // The trimmed comparison ignores edits that leave the query unchanged, such as
                // added trailing spaces, so no request is repeated for them.
                if (newQuery.equals(query)) {
                    return;
                }

                searchActive = !newQuery.isEmpty();
                query = newQuery;
                // Paging state and the list are reset before the new request, so old results never
                // mix with the new query's pages.
                offset = 0;
                endReached = false;
                playlists.clear();
                adapter.notifyDataSetChanged();

                if (searchActive) {
                    searchPlaylists(newQuery);
                } else {
                    loadPlaylists();
                }
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    private void setupScrollPaging() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisible = layoutManager.findFirstVisibleItemPosition();

                // The end counts as reached when the visible count plus the first visible position
                // covers the total. For example, 8 visible from position 12 with 20 items gives 20
                // >= 20 and requests the page at offset 20.
                if (!loading && !endReached && visibleItemCount + firstVisible >= totalItemCount) {
                    // firstVisible is -1 when nothing is laid out, and fewer than LIMIT items
                    // means the first page was already short, so neither case pages.
                    if (firstVisible >= 0 && totalItemCount >= LIMIT) {
                        loadNextPage();
                    }
                }
            }
        });
    }

    /**
     * Loading starts only after the client initializes; the mode set in onCreate or by typing
     * decides between search and trending.
     */
    private void initData() {
        showLoading();
        apiClient.initialize(new AudiusApi.InitCallback() {
            @Override
            public void onInitialized() {
                if (searchActive && !query.isEmpty()) {
                    searchPlaylists(query);
                } else {
                    loadPlaylists();
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    showEmptyState();
                    Toast.makeText(requireContext(), "Не удалось подключиться к Audius API: " + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches LIMIT trending playlists in one request without an offset. The trending list is
     * never paged, since loadNextPage returns at once outside search mode.
     */
    private void loadPlaylists() {
        loading = true;
        showLoading();

        apiClient.getTrendingPlaylists(LIMIT, new AudiusApi.PlaylistsCallback() {
            @Override
            public void onSuccess(List newItems) {
                // A late reply after the fragment is detached, or once a search has replaced the
                // default list, is dropped and leaves loading as it is.
                if (!isAdded() || searchActive) {
                    return;
                }
                loading = false;
                if (newItems.isEmpty()) {
                    if (offset == 0) {
                        showEmptyState();
                    }
                    endReached = true;
                    return;
                }

                playlists.clear();
                playlists.addAll(newItems);
                adapter.notifyDataSetChanged();
                showContent();

                // offset and endReached are recorded as for a search: 20 items give offset 20 and
                // endReached false, though no next page is requested in this mode.
                offset = newItems.size();
                endReached = newItems.size() < LIMIT;
            }

            @Override
            public void onError(String error) {
                if (!isAdded() || searchActive) {
                    return;
                }
                loading = false;
                showEmptyState();
                Toast.makeText(requireContext(), "Ошибка загрузки плейлистов: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts a search from offset 0 and replaces the list. searchQuery is captured by the
     * callbacks so each reply can be matched against the query still typed.
     */
    private void searchPlaylists(String searchQuery) {
        loading = true;
        showLoading();
        offset = 0;
        endReached = false;

        apiClient.searchPlaylists(searchQuery, offset, LIMIT, new AudiusApi.PlaylistsCallback() {
            @Override
            public void onSuccess(List newItems) {
                // The answer to a query the user has typed past is dropped; the current query's
                // request is still pending, so loading stays set.
                if (!isAdded() || !searchQuery.equals(query)) {
                    return;
                }
                loading = false;
                if (newItems.isEmpty()) {
                    // No results for a fresh search always shows the empty screen, unlike the
                    // trending path, which also checks offset.
                    showEmptyState();
                    endReached = true;
                    return;
                }

                playlists.clear();
                playlists.addAll(newItems);
                adapter.notifyDataSetChanged();
                showContent();
                offset = newItems.size();
                endReached = newItems.size() < LIMIT;
            }

            @Override
            public void onError(String error) {
                if (!isAdded() || !searchQuery.equals(query)) {
                    return;
                }
                loading = false;
                showEmptyState();
                Toast.makeText(requireContext(), "Ошибка поиска плейлистов: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the next page of the current search at offset. Unlike searchPlaylists, it only shows
     * the spinner and keeps the existing list visible.
     */
    private void loadNextPage() {
        if (!searchActive) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // The query is copied now so the reply can be checked against later edits.
        final String searchQuery = query;

        apiClient.searchPlaylists(searchQuery, offset, LIMIT, new AudiusApi.PlaylistsCallback() {
            @Override
            public void onSuccess(List newItems) {
                // A page of a query edited since belongs to no list shown now.
                if (!isAdded() || !searchQuery.equals(query)) {
                    return;
                }
                loading = false;
                progressBar.setVisibility(View.GONE);

                if (newItems.isEmpty()) {
                    endReached = true;
                    return;
                }

                int start = playlists.size();
                playlists.addAll(newItems);
                // Only the new range is announced: with 20 shown and 20 received, positions 20 to
                // 39 are inserted and offset moves to 40.
                adapter.notifyItemRangeInserted(start, newItems.size());
                offset += newItems.size();
                endReached = newItems.size() < LIMIT;
            }

            @Override
            public void onError(String error) {
                if (!isAdded() || !searchQuery.equals(query)) {
                    return;
                }
                loading = false;
                progressBar.setVisibility(View.GONE);
                // An error clears loading but leaves endReached false, so the next scroll past the
                // end retries the same offset.
                Toast.makeText(requireContext(), "Ошибка загрузки следующей страницы: " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Hides the list during a full load; paging shows the spinner alone instead.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showContent() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
