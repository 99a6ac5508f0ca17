/*
 * Handles the first page of trending playlists, replacing the fragment's list and showing the
 * grid, or showing the empty view on an empty result or error.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;

import java.util.List;

class PlaylistRefreshCallback implements AudiusApi.PlaylistsCallback {
    final AudiusPlaylistsFragment owner;

    PlaylistRefreshCallback(AudiusPlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<PlaylistModel> items) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressBarOf(owner);
            // An empty result leaves the list and page untouched and shows the empty view in place
            // of the grid.
            if (items == null || items.isEmpty()) {
                AudiusPlaylistsFragment.showEmptyOf(owner);
                return;
            }

            // Otherwise endReached keeps the false value resetPaging gave it, so scrolling can
            // request more.
            if (items.size() < 20) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
            }

            // The list is cleared again before adding, so the result replaces whatever it held.
            AudiusPlaylistsFragment.getPlaylists(owner).clear();
            AudiusPlaylistsFragment.getPlaylists(owner).addAll(items);
            AudiusPlaylistsFragment.getAdapter(owner).updateItems(AudiusPlaylistsFragment.getPlaylists(owner));

            // After a reset this takes page from 0 to 1.
            AudiusPlaylistsFragment.setPage(owner, AudiusPlaylistsFragment.getPage(owner) + 1);

            AudiusPlaylistsFragment.showListOf(owner);
        });
    }

    @Override
    public void onError(String error) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressBarOf(owner);
            // On failure the grid is hidden and the raw error text is shown.
            AudiusPlaylistsFragment.showEmptyOf(owner);
            Toast.makeText(owner.getContext(), error, Toast.LENGTH_SHORT).show();
        });
    }
}
