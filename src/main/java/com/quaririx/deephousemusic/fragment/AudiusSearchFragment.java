/*
 * Searches AudiusApi for tracks matching a query, shows them in a list that fetches more pages as
 * it is scrolled, and plays a tapped track with the whole list as its queue through MainActivity.
 * loadData binds the views and adapter, so it must run before any search. search() resets paging
 * and sends the first request, and scrolling to the end calls loadMore() for the next one.
 * SearchCallback and LoadMoreCallback handle the replies and write straight into the
 * package-private fields here: tracks, offset, loading, endReached, adapter and the views.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TrackModel;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentAudiusSearchBinding;
import unnamed.TrackAdapter;

public class AudiusSearchFragment extends YPYFragment<FragmentAudiusSearchBinding> implements TrackAdapter.OnTrackClickListener {

    private EditText searchInput;

    RecyclerView resultsList;
    private TextView messageView;
    private ProgressBar loadingBar;
    ProgressBar loadMoreBar;
    /**
     * Read from the arguments in onCreate and cleared after loadData runs it, so a later loadData
     * does not search again.
     */
    private String initialQuery = null;
    TrackAdapter adapter;
    private AudiusApi api;
    /**
     * The fragment's own list of every track shown, used as the play queue; the adapter is handed
     * copies or new pages, not this list.
     */
    List<TrackModel> tracks = new ArrayList<>();
    String title = "Audius Search", query = "";
    /**
     * The query of the search shown; its next pages continue it, whatever has been typed since.
     */
    String searchedQuery = "";
    /**
     * Counts raw results already requested, filtered-out rows included, so the next page starts
     * after them.
     */
    int offset = 0;
    /**
     * Both gate loadMore: loading while a page request is in flight, endReached once a reply came
     * back shorter than a full page.
     */
    boolean loading = false,endReached = false;
    /**
     * The "initial_query" key must match the one onCreate reads.
     */
    public static AudiusSearchFragment newInstance(String initialQuery) {
        AudiusSearchFragment fragment = new AudiusSearchFragment();
        Bundle args = new Bundle();
        args.putString("initial_query", initialQuery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            initialQuery = getArguments().getString("initial_query");
        }
    }

    @Override
    public void onScreenHidden(boolean isNight) {
        // Redraws every row so they pick up the new theme; the adapter is still null before
        // loadData.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onEnterScreen() {

    }

    @Override
    public void loadData() {
        searchInput = binding.editSearch;
        resultsList = binding.recyclerView;
        messageView = binding.tvMessage;
        loadingBar = binding.progressBar;
        loadMoreBar = binding.progressLoadMore;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        resultsList.setLayoutManager(layoutManager);
        adapter = new TrackAdapter(getContext(), new ArrayList<>(), this);
        resultsList.setAdapter(adapter);
        api = AudiusApi.getInstance();

        setupSearchInput();

        addScrollListener(layoutManager);

        // An initial query fills the box and runs as if submitted, so typing and arguments lead to
        // the same search path.
        if (initialQuery != null && !initialQuery.isEmpty()) {
            searchInput.setText(initialQuery);
            query = initialQuery;
            search();
            initialQuery = null;
        }
    }

    @Override
    protected FragmentAudiusSearchBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAudiusSearchBinding.inflate(inflater, container, false);
    }

    @Override
    public String getScreenName() {
        return title;
    }

    @Override
    public void onTrackClick(TrackModel track, int pos) {
        // Outside MainActivity a tap does nothing; otherwise the tapped track plays with every
        // loaded track as its queue.
        if (getActivity() instanceof MainActivity) {
            RadioModel radioModel = ((MainActivity) getActivity()).trackToRadio(track);
            ArrayList<RadioModel> listRadio = ((MainActivity) getActivity()).convertTracks(tracks);
            ((MainActivity) getActivity()).playWithQueue(radioModel,listRadio);
        }
    }
    /**
     * Clears all paging state and rows before anything else, so a new search always starts at
     * offset 0 with no leftovers. An empty query shows a message and sends no request.
     * searchedQuery changes only when a request is actually sent.
     */
    private void search(){
        offset = 0;
        endReached = false;
        loading = false;
        tracks.clear();
        adapter.setTracks(new ArrayList<>());
        messageView.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        loadMoreBar.setVisibility(View.GONE);

        if ( query == null || query.isEmpty()) {
            showMessage("Пустой поисковый запрос");
            return;
        }
        showLoading();
        searchedQuery = query;
        // The page size of 20 must match the 20 used by the scroll check and by both callbacks to
        // detect the last page.
        api.searchTracks(query, offset, 20, new SearchCallback(this));
    }
    private void setupSearchInput() {
        // Only the keyboard's search action submits; returning false for other actions leaves them
        // to the default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                query = searchInput.getText().toString().trim();
                search();
                hideKeyboard();
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps query in step with typing; a later page request still continues the
                // submitted search.
                query = s.toString().trim();
            }
        });
    }

    private void hideKeyboard() {
        // requireActivity throws if the fragment is detached; the hide is skipped when there is no
        // view to take a window token from.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getView() != null) {
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
    }
    /**
     * Leaves loadMoreBar alone, unlike showMessage, which hides both bars.
     */
    void showResults() {
        loadingBar.setVisibility(View.GONE);
        resultsList.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.GONE);
    }
    void showMessage(String message) {
        loadingBar.setVisibility(View.GONE);
        loadMoreBar.setVisibility(View.GONE);
        resultsList.setVisibility(View.GONE);
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }
    // Loads the next page once the list is scrolled to its end.
    private void addScrollListener(LinearLayoutManager layoutManager) {
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visible = layoutManager.getChildCount();
                int total = layoutManager.getItemCount();
                int first = layoutManager.findFirstVisibleItemPosition();
                // Fires when the last item is on screen, e.g. first 15 + visible 5 >= total 20.
                // The offset >= 20 check (raw results, so rows filtered out count) keeps a short
                // first page from asking for more.
                if (!loading && !endReached && (visible + first) >= total && first >= 0 && offset >= 20) {
                    loadMore();
                }

            }
        });
    }

    private void loadMore() {
        if (loading || endReached) return;
        // Set before the request so further scroll events do nothing until LoadMoreCallback clears
        // it. The request uses searchedQuery, not query, so text typed since then does not change
        // the paging.
        loading = true;
        loadMoreBar.setVisibility(View.VISIBLE);
        api.searchTracks(searchedQuery, offset, 20, new LoadMoreCallback(this));
    }
}
