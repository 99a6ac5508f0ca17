package com.quaririx.deephousemusic.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.quaririx.deephousemusic.PreferenceClass;
import com.quaririx.deephousemusic.R;

/**
 * The player panel; it shows the Now Playing screen style the user picked and redraws it on
 * refreshItems.
 */
public class FragmentDragDrop extends Fragment {
    private TextView screenView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_drag_drop, container, false);
        screenView = root.findViewById(R.id.tv_now_playing_screen);
        refreshItems();
        return root;
    }

    public void refreshItems() {
        if (screenView != null && getContext() != null) {
            screenView.setText(new PreferenceClass(getContext()).getPlayingScreen().name());
        }
    }
}
