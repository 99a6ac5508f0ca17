/*
 * Receives track search results for AudiusCombinedFragment. Errors become a toast while the
 * fragment is attached, and successful results are filtered and pushed into the fragment's track
 * list on the UI thread.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.TrackModel;

import java.util.ArrayList;
import java.util.List;

class TrackSearchListener implements AudiusApi.TracksCallback {
    final AudiusCombinedFragment fragment;

    TrackSearchListener(AudiusCombinedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String error) {
        if (fragment.isAdded()) {
            Toast.makeText(fragment.requireContext(),
                    fragment.getString(R.string.error_loading_phonk_tracks, error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(List<TrackModel> loadedTracks) {
        if (fragment.getActivity() == null) {
            return;
        }
        // Drops null and non-streamable tracks. A null result yields an empty list, which still
        // clears the tracks on screen.
        List<TrackModel> filteredTracks = new ArrayList<>();
        if (loadedTracks != null) {
            for (TrackModel track : loadedTracks) {
                if (track != null && track.isStreamable()) {
                    filteredTracks.add(track);
                }
            }
        }

        // Ensures UI update happens on the main thread
        fragment.requireActivity().runOnUiThread(() -> {
            // The list is refilled and shown first. applyTracks then resolves playlist-file URLs
            // in the background and notifies the adapter again.
            fragment.getTracks().clear();
            fragment.getTracks().addAll(filteredTracks);
            fragment.getTrackAdapter().notifyDataSetChanged();
            fragment.applyTracks(filteredTracks);
        });
    }
}
