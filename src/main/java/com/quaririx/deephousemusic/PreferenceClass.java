package com.quaririx.deephousemusic;

import android.content.Context;
import android.content.SharedPreferences;

import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.utils.NowPlayingScreen;

import java.util.ArrayList;

/**
 * Player settings: the chosen Now Playing screen. No station list is kept here, so
 * getRadioList() is null and the player keeps the queue it was given.
 */
public class PreferenceClass {
    private static final String PREFS_NAME = "player_prefs";
    private static final String KEY_PLAYING_SCREEN = "now_playing_screen";

    private final SharedPreferences preferences;

    public PreferenceClass(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public NowPlayingScreen getPlayingScreen() {
        int ordinal = preferences.getInt(KEY_PLAYING_SCREEN, 0);
        NowPlayingScreen[] screens = NowPlayingScreen.values();
        return ordinal >= 0 && ordinal < screens.length ? screens[ordinal] : screens[0];
    }

    public void setPlayingScreen(NowPlayingScreen screen) {
        preferences.edit().putInt(KEY_PLAYING_SCREEN, screen.ordinal()).apply();
    }

    /** Hands the stored Now Playing screen to the application. */
    public void applyPlayingScreen() {
        RadioApplication application = RadioApplication.getInstance();
        if (application != null) {
            application.playingScreenOrdinal = getPlayingScreen().ordinal();
        }
    }

    public ArrayList<RadioModel> getRadioList() {
        return null;
    }
}
