/*
 * Handles replies to follow-up page requests by appending streamable tracks to the search
 * fragment. It also releases the loading flag so that scrolling can request again.
 */
package com.quaririx.deephousemusic.fragment;

import android.view.View;
import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

class LoadMoreCallback implements AudiusApi.TracksCallback {
    final AudiusSearchFragment fragment;
    LoadMoreCallback(AudiusSearchFragment fragment) { this.fragment = fragment; }
    @Override
    public void onSuccess(List<TrackModel> newTracks) {
        // The reply may arrive after the fragment has left its activity; it is then dropped
        // without touching any views.
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        List<TrackModel> filtered = new ArrayList<>();
        if (newTracks != null) {
            for (TrackModel track : newTracks) {
                if (track != null && track.isStreamable()) filtered.add(track);
            }
        }
        fragment.getActivity().runOnUiThread(() -> {
            // loading is cleared on success and on error alike. An error leaves endReached
            // unchanged, so a later scroll retries the same offset.
            fragment.loading = false;
            fragment.loadMoreBar.setVisibility(View.GONE);
            if (!filtered.isEmpty()) {
                fragment.tracks.addAll(filtered);
                fragment.adapter.addTracks(filtered);
            }
            // A page shorter than 20 raw results means there is nothing further to fetch.
            if (newTracks == null || newTracks.size() < 20) fragment.endReached = true;
            // offset moves by the raw count, e.g. 20 returned with 17 streamable gives offset 40
            // after the second page, so filtered rows are not requested again.
            fragment.offset += (newTracks != null ? newTracks.size() : 0);
        });
    }

    @Override
    public void onError(String error) {
        if (!fragment.isAdded() || fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(() -> {
            fragment.loading = false;
            fragment.loadMoreBar.setVisibility(View.GONE);
            Toast.makeText(fragment.getContext(), "Ошибка загрузки: " + error, Toast.LENGTH_SHORT).show();
        });
    }
}
