package com.quaririx.deephousemusic;

import android.app.Application;

/**
 * The app's Application. It keeps itself reachable for code without a Context and holds the
 * chosen Now Playing screen (playingScreenOrdinal, the NowPlayingScreen ordinal).
 */
public class RadioApplication extends Application {
    private static RadioApplication instance;

    public int playingScreenOrdinal;

    public static RadioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: getInstance returns null until this line runs, and PreferenceClass is only
        // used after it.
        instance = this;
        new PreferenceClass(this).applyPlayingScreen();
    }
}
