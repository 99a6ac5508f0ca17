/*
 * Reacts to AudiusApi initialization. Success starts the first trending load; failure hides the
 * progress bar and shows the empty view with a toast.
 */
package com.quaririx.deephousemusic.fragment;

import android.widget.Toast;

import com.quaririx.deephousemusic.api.AudiusApi;

class PlaylistInitCallback implements AudiusApi.InitCallback {
    final AudiusPlaylistsFragment owner;

    PlaylistInitCallback(AudiusPlaylistsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String error) {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            AudiusPlaylistsFragment.hideProgressBarOf(owner);
            AudiusPlaylistsFragment.showEmptyOf(owner);
            Toast.makeText(owner.getContext(), "Ошибка инициализации API: " + error, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onInitialized() {
        if (owner.getActivity() == null) return;
        owner.requireActivity().runOnUiThread(() -> {
            // Resetting first clears loading so refreshBrowse's guard does not skip the request,
            // and starts from an empty list with page 0.
            AudiusPlaylistsFragment.resetPagingOf(owner);
            AudiusPlaylistsFragment.refreshBrowseOf(owner);
        });
    }
}
