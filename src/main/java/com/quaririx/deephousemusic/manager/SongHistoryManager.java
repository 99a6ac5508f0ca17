/*
 * Keeps a history of tracks heard on radio stations, stored newest first as one JSON array string
 * in private SharedPreferences. addSong builds an item, loads the whole list and drops the item if
 * it equals the current head. Otherwise it prepends the item, prunes entries older than 30 days
 * and writes the list back, so every change reads and rewrites that whole string. One lazily
 * created instance, built from the application context, is shared by all callers.
 */
package com.quaririx.deephousemusic.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.SongHistoryItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.StreamMetadata;

public class SongHistoryManager {

    private static final String PREF_SONG_HISTORY = "song_history";
    private static SongHistoryManager instance;
    private final SharedPreferences prefs;
    private final Gson gson;
    /**
     * Keeps the generic element type so Gson builds SongHistoryItem objects rather than plain
     * maps.
     */
    private final Type historyType = new TypeToken<ArrayList<SongHistoryItem>>() {
    }.getType();

    private SongHistoryManager(Context context) {
        // The application context is kept so the shared instance does not hold on to an Activity.
        Context appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("song_history_prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    public static SongHistoryManager getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (SongHistoryManager.class) {
                if (instance == null) {
                    instance = new SongHistoryManager(context);
                }
            }
        }
        return instance;
    }

    public boolean addSong(RadioModel radioModel, StreamMetadata.Track track) {
        if (radioModel == null || track == null) return false;
        if (TextUtils.isEmpty(track.title) && TextUtils.isEmpty(track.artist)) return false;

        SongHistoryItem newItem = new SongHistoryItem(
                track.title,
                track.artist,
                radioModel.getName(),
                radioModel.getId(),
                TextUtils.isEmpty(track.artwork) ? radioModel.getArtWork() : track.artwork
        );

        List<SongHistoryItem> history = loadHistory();

        // Only the head is compared, so a song can reappear once another play sits between.
        if (!history.isEmpty() && history.get(0).equals(newItem)) {
            return false; // không thêm trùng liên tiếp
        }

        history.add(0, newItem);
        // Expired items leave storage only when a song is added or removeOlderThan runs.
        removeOldItems(history);
        saveHistory(history);

        return true;
    }

    public void clearHistory() {
        prefs.edit().remove(PREF_SONG_HISTORY).apply();
    }

    public List<SongHistoryItem> loadHistory() {
        String json = prefs.getString(PREF_SONG_HISTORY, null);
        // A missing key or unparseable JSON yields an empty list, and the next save overwrites the
        // stored string.
        if (TextUtils.isEmpty(json)) return new ArrayList<>();
        try {
            List<SongHistoryItem> list = gson.fromJson(json, historyType);
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private void saveHistory(List<SongHistoryItem> list) {
        if (list == null) return;
        String json = gson.toJson(list);
        prefs.edit().putString(PREF_SONG_HISTORY, json).apply();
    }

    /** Xóa những item cũ hơn 30 ngày */
    private void removeOldItems(List<SongHistoryItem> list) {
        if (list == null || list.isEmpty()) return;
        // For example, 30 days is 2,592,000,000 ms subtracted from the current time.
        long cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30);
        // By timestamp, not removeAll: equals() ignores the time, so removeAll would also drop
        // newer plays of an expired song, the one just added among them.
        list.removeIf(it -> it.getTimestamp() < cutoff);
    }

    /** Removes stored items older than cutoff (epoch millis). Returns count removed. */
    public int removeOlderThan(long cutoffMillis) {
        if (prefs == null) return 0;

        List<SongHistoryItem> list = new ArrayList<>(loadHistory());
        List<SongHistoryItem> kept = new ArrayList<>();
        int removed = 0;
        for (SongHistoryItem it : list) {
            // An item stamped exactly at the cutoff is kept.
            if (it.getTimestamp() >= cutoffMillis) kept.add(it);
            else removed++;
        }
        if (removed > 0) saveHistory(kept);
        return removed;
    }
}
