/*
 * Shows Audius genres as a wrapping grid. Once the view exists, it fetches the shared AudiusApi
 * instance, binds and configures the views, and then asks the API to initialize. On success, it
 * turns the client's genre list into AudisModel items for the adapter. Three helpers switch
 * between the progress, list and empty views, and each one leaves exactly one of them visible.
 * Tapping a genre hands it to MainActivity when that is the host.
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.quaririx.deephousemusic.MainActivity;
import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.AudisModel;
import com.quaririx.deephousemusic.model.AudiusGenreModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.GenreAdapter;

public class AudiusAllGenresFragment extends Fragment {
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private GenreAdapter adapter;
    /**
     * Never reassigned: showGenres clears and refills this same object, which is the list passed
     * to the adapter in setupRecycler.
     */
    private List genres = new ArrayList<>();
    private AudiusApi apiClient;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_audius_all_genres, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The client is fetched before loadGenres runs, since loadGenres calls initialize on it.
        apiClient = AudiusApi.getInstance();
        // Views must be bound first, because the setup steps below dereference toolbar,
        // recyclerView and the state views.
        bindViews(view);
        setupToolbar();
        setupRecycler();
        loadGenres();
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_genres);
        toolbar = view.findViewById(R.id.toolbar);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_view);
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> requireActivity().onBackPressed());
        // The back arrow and its listener are configured, but the bar is then hidden, so no back
        // control shows unless something makes the toolbar visible again.
        toolbar.setVisibility(View.GONE);
    }

    private void setupRecycler() {
        adapter = new GenreAdapter(requireContext(), genres, R.layout.item_genres_new);
        // Clicks reach openAudisGenre only when the host activity is MainActivity. In any other
        // host, or when getActivity returns null after detaching, the tap does nothing.
        adapter.setOnItemClickListener(genre -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openAudisGenre(genre);
            }
        });
        // A row direction with wrapping lets genre items of varying width flow left to right and
        // break onto new lines. Items are packed to the start of each line and top-aligned within
        // it.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(requireContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        layoutManager.setAlignItems(AlignItems.FLEX_START);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadGenres() {
        // The spinner shows while initialize is pending; one of the callbacks below replaces it
        // with the list or the empty view.
        showLoading();
        apiClient.initialize(new AudiusApi.InitCallback() {
            @Override
            public void onInitialized() {
                populateGenres();
            }

            @Override
            public void onError(String error) {
                // The isAdded check guards requireContext, which throws once the fragment is
                // detached, so a detached fragment just drops the error.
                if (isAdded()) {
                    showEmptyState();
                    Toast.makeText(requireContext(), "Не удалось подключиться к Audius API: " + error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Runs after initialize succeeds and reads whatever genres the client holds at that moment,
     * mapping each to an AudisModel of display name and API name. An empty result shows the empty
     * view instead of an empty grid.
     */
    private void populateGenres() {
        List items = new ArrayList<>();
        for (AudiusGenreModel genre : apiClient.getGenres()) {
            items.add(new AudisModel(genre.getDisplayName(), genre.getApiName()));
        }
        if (items.isEmpty()) {
            showEmptyState();
            return;
        }
        showGenres(items);
    }

    private void showGenres(List items) {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        genres.clear();
        genres.addAll(items);
        // A full data-set notification is used because the whole list is replaced at once.
        adapter.notifyDataSetChanged();
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
