/*
 * Handles the reply to the first page of a search. It stores the streamable tracks, shows them or
 * a message, and sets offset and endReached to control paging.
 */
package com.quaririx.deephousemusic.fragment;

import android.view.View;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

class SearchCallback implements AudiusApi.TracksCallback {
    final AudiusSearchFragment fragment;
    SearchCallback(AudiusSearchFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSuccess(List<TrackModel> newTracks) {
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        List<TrackModel> filtered = new ArrayList<>();
        if (newTracks != null) {
            for (TrackModel track : newTracks) {
                if (track != null && track.isStreamable()) filtered.add(track);
            }
        }
        fragment.getActivity().runOnUiThread(() -> {
            // showResults runs first to hide the loading bar; showMessage then hides the list
            // again when there is nothing to show.
            fragment.showResults();
            if (filtered.isEmpty()) {
                fragment.showMessage("Ничего не найдено (или треки недоступны) по запросу: " + fragment.searchedQuery);
                // When every row is filtered out, offset stays at 0, and the scroll listener's
                // offset check then blocks further pages.
                if (newTracks == null || newTracks.size() < 20) fragment.endReached = true;
            } else {
                fragment.resultsList.setVisibility(View.VISIBLE);
                fragment.tracks.addAll(filtered);
                // The adapter gets a copy of tracks, so later additions to the fragment's list do
                // not change the adapter's list.
                fragment.adapter.setTracks(new ArrayList<>(fragment.tracks));
                fragment.offset += newTracks.size();
                if (newTracks.size() < 20) fragment.endReached = true;
            }
        });
    }

    @Override
    public void onError(String error) {
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> {
            fragment.showResults();
            fragment.showMessage("Ошибка при поиске: " + error);
            // After a failed search, endReached stops scrolling from asking for more pages; only a
            // new search resets it.
            fragment.endReached = true;
        });
    }
}
