/*
 * Appends a scroll-loaded page of trending playlists, keeping only items whose id is not already
 * in the fragment's list. The result is handled on the UI thread and ignored if the fragment has
 * no activity when it arrives.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;
import com.quaririx.deephousemusic.model.PlaylistModel;

import java.util.ArrayList;
import java.util.List;

class PlaylistAppendCallback implements AudiusApi.PlaylistsCallback {
    final AudiusPlaylistsFragment owner;

    PlaylistAppendCallback(AudiusPlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<PlaylistModel> items) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressOf(owner);

            if (items == null || items.isEmpty()) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
                return;
            }

            // A short page marks the end, but its items are still filtered and appended below.
            if (items.size() < 20) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
            }

            // Фильтруем дубликаты
            List<PlaylistModel> filteredItems = new ArrayList<>();
            // Each new item is compared by id against every existing one. Example: with a and b
            // listed, a page of a and c adds only c.
            for (PlaylistModel newPlaylist : items) {
                boolean isDuplicate = false;
                for (PlaylistModel existingPlaylist : AudiusPlaylistsFragment.getPlaylists(owner)) {
                    if (existingPlaylist.getId().equals(newPlaylist.getId())) {
                        isDuplicate = true;
                        break;
                    }
                }
                if (!isDuplicate) {
                    filteredItems.add(newPlaylist);
                }
            }

            // If every item was already listed, endReached is set, which stops further browse
            // loads from scrolling, and page is not advanced.
            if (filteredItems.isEmpty()) {
                AudiusPlaylistsFragment.setEndReached(owner, true);
                return;
            }

            AudiusPlaylistsFragment.getPlaylists(owner).addAll(filteredItems);
            AudiusPlaylistsFragment.getAdapter(owner).updateItems(AudiusPlaylistsFragment.getPlaylists(owner));

            // page advances only when at least one playlist was added.
            AudiusPlaylistsFragment.setPage(owner, AudiusPlaylistsFragment.getPage(owner) + 1);
        });
    }

    @Override
    public void onError(String error) {
        if (owner.getActivity() == null) return;
        // endReached and the list are left as they were, so a later scroll can retry.
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.setLoading(owner, false);
            AudiusPlaylistsFragment.hideProgressOf(owner);
            Toast.makeText(owner.getContext(), "Ошибка загрузки: " + error, Toast.LENGTH_SHORT).show();
        });
    }
}
