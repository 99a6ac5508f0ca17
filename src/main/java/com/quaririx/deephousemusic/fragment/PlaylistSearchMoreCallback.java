/*
 * Appends a further page of search results fetched at offset page × pageSize. There is no id
 * filtering here; each page is added as received.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;

import java.util.List;

class PlaylistSearchMoreCallback implements AudiusApi.PlaylistsCallback {
    final AudiusPlaylistsFragment owner;

    PlaylistSearchMoreCallback(AudiusPlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<PlaylistModel> items) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressOf(owner);
            // An empty page only marks the end; the grid keeps showing what was loaded.
            if (items == null || items.isEmpty()) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
                return;
            }

            if (items.size() < 20) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
            }

            AudiusPlaylistsFragment.getPlaylists(owner).addAll(items);
            AudiusPlaylistsFragment.getAdapter(owner).updateItems(AudiusPlaylistsFragment.getPlaylists(owner));

            // Example: page 1 becomes 2, so the next request uses offset 40.
            AudiusPlaylistsFragment.setPage(owner, AudiusPlaylistsFragment.getPage(owner) + 1);
        });
    }

    @Override
    public void onError(String error) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            // page and endReached stay unchanged, so the next scroll retries the same offset.
            AudiusPlaylistsFragment.hideProgressOf(owner);
            Toast.makeText(owner.getContext(), "Ошибка загрузки: " + error, Toast.LENGTH_SHORT).show();
        });
    }
}
