/*
 * Handles the first page of search results (offset 0), replacing the fragment's list just as
 * PlaylistRefreshCallback does for trending playlists, and shows the empty view when nothing
 * matches.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;

import java.util.List;

class PlaylistSearchCallback implements AudiusApi.PlaylistsCallback {
    final AudiusPlaylistsFragment owner;

    PlaylistSearchCallback(AudiusPlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<PlaylistModel> items) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressBarOf(owner);
            // No matches shows the empty view; the previous list and page stay as they were.
            if (items == null || items.isEmpty()) {
                AudiusPlaylistsFragment.showEmptyOf(owner);
                return;
            }

            // A short first page means no further search pages will be requested on scroll.
            if (items.size() < 20) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
            }

            AudiusPlaylistsFragment.getPlaylists(owner).clear();
            AudiusPlaylistsFragment.getPlaylists(owner).addAll(items);
            AudiusPlaylistsFragment.getAdapter(owner).updateItems(AudiusPlaylistsFragment.getPlaylists(owner));

            // After a reset page becomes 1, so the next loadMoreSearch asks for offset 20.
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
            // Failure hides the grid and shows the raw error text.
            AudiusPlaylistsFragment.showEmptyOf(owner);
            Toast.makeText(owner.getContext(), error, Toast.LENGTH_SHORT).show();
        });
    }
}
