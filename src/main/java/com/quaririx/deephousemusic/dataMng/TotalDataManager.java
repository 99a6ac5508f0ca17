package com.quaririx.deephousemusic.dataMng;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;

/**
 * Keeps the stations the app has loaded (all radios, by id) and the lists shown per list type, and
 * the favourites (list type 5), which are stored as JSON in AppPrefs under the one favourites key
 * that the Favourites tab and the playback service read too.
 */
public class TotalDataManager {

    private static final String TAG = "TotalDataManager";

    public static final int TYPE_FAVORITE = 5;
    private static final int RADIOS_PAGE_SIZE = 100;
    private static final Type RADIO_LIST_TYPE = new TypeToken<ArrayList<RadioModel>>() {}.getType();

    private static TotalDataManager instance;

    private final Context context;
    /**
     * Keys are list types or other objects. The favourites sit under the boxed Integer 5, so a
     * Long 5 would be a different key.
     */
    private final Map<Object, ArrayList<RadioModel>> lists = new HashMap<>();
    /**
     * Keyed by id in insertion order. Putting an id that is already there replaces the object but
     * keeps its first position.
     */
    private final LinkedHashMap<Long, RadioModel> allRadios = new LinkedHashMap<>();
    /**
     * Starts true and is cleared only by a successful loadRadios.
     */
    private boolean needReload = true;

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized TotalDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new TotalDataManager(context);
        }
        return instance;
    }

    TotalDataManager(Context context) {
        // The application context is kept so the singleton never holds on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /** Reads the stored favourites into list type 5 and returns them. */
    public synchronized ArrayList<RadioModel> readCache() {
        ArrayList<RadioModel> favorites = new ArrayList<>();
        String json = AppPrefs.getFavoriteStations(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                ArrayList<RadioModel> stored = new Gson().fromJson(json, RADIO_LIST_TYPE);
                // Gson gives null for a stored "null", which leaves the list empty.
                if (stored != null) favorites = stored;
            } catch (Exception e) {
                // Unreadable JSON leaves an empty list, and the next setFavorite writes that over
                // the stored value.
                Log.e(TAG, "unreadable favourites", e);
            }
        }
        // Stored models are marked favourite whatever flag they were saved with.
        for (RadioModel model : favorites) {
            model.setFavorite(true);
        }
        // This replaces the list object, so lists returned before no longer belong to the manager.
        lists.put(TYPE_FAVORITE, favorites);
        return favorites;
    }

    public synchronized ArrayList<RadioModel> getFavoriteRadios() {
        if (!lists.containsKey(TYPE_FAVORITE)) {
            readCache();
        }
        // The live list, not a copy. Changes made through it are stored only when saveFavorites
        // next runs.
        return lists.get(TYPE_FAVORITE);
    }

    /** Adds the radio to the end of the favourites or removes it, and stores the list. */
    public synchronized void setFavorite(RadioModel model, boolean isFavorite) {
        ArrayList<RadioModel> favorites = getFavoriteRadios();
        int index = indexOf(favorites, model.getId(), model.isMyRadio());
        model.setFavorite(isFavorite);
        // Adding a radio twice or removing an absent one leaves the list as it is, but it is still
        // written out.
        if (isFavorite && index < 0) {
            favorites.add(model);
        } else if (!isFavorite && index >= 0) {
            favorites.remove(index);
        }
        saveFavorites();
        // Own radios are never kept among all radios, so only a station's loaded copy gets the new
        // state.
        RadioModel loaded = model.isMyRadio() ? null : allRadios.get(model.getId());
        if (loaded != null) loaded.setFavorite(isFavorite);
    }

    /** Own radios and stations may share an id, so the own-radio flag has to match too. */
    public synchronized boolean isFavorite(RadioModel model) {
        return indexOf(getFavoriteRadios(), model.getId(), model.isMyRadio()) >= 0;
    }

    private void saveFavorites() {
        AppPrefs.setFavoriteStations(context, new Gson().toJson(lists.get(TYPE_FAVORITE), RADIO_LIST_TYPE));
    }

    /** Every station loaded so far, in the order first seen. */
    public synchronized ArrayList<RadioModel> getAllRadios() {
        // A copy, so callers cannot change the map.
        return new ArrayList<>(allRadios.values());
    }

    /** Loads the first page of stations from the backend (blocking) into all radios. */
    public void loadRadios() {
        // Not synchronized, so the lock is not held during this blocking request; it is taken only
        // inside updateListStates.
        ResultModel<RadioModel> result = XRadioNetUtils.getRadios(context, 0, RADIOS_PAGE_SIZE);
        if (result != null && result.isResultOk() && result.getListModels() != null) {
            // Only the first 100 stations are loaded. A failure leaves needReload unchanged.
            updateListStates(result.getListModels(), TYPE_FAVORITE);
            setNeedReload(false);
        }
    }

    public synchronized RadioModel getRadioById(long radioId) {
        RadioModel model = allRadios.get(radioId);
        if (model != null) return model;
        for (ArrayList<RadioModel> list : lists.values()) {
            // Only stations are matched here, never own radios.
            int index = indexOf(list, radioId, false);
            if (index >= 0) return list.get(index);
        }
        return null;
    }

    /**
     * Marks each radio of a loaded list with the states of list type (5: favourite or not) and
     * remembers the radios among all radios.
     */
    public synchronized void updateListStates(ArrayList<RadioModel> radios, int type) {
        if (radios == null) return;
        for (RadioModel model : radios) {
            // Null entries and empty models are skipped.
            if (model == null || model.isEmptyModel()) continue;
            if (type == TYPE_FAVORITE) {
                model.setFavorite(isFavorite(model));
            }
            // Only stations with a positive id that are not offline and not own radios are
            // remembered; a later object with the same id replaces the earlier one.
            if (model.getId() > 0 && !model.isOfflineModel() && !model.isMyRadio()) {
                allRadios.put(model.getId(), model);
            }
        }
    }

    /** Sets the favourite state of the station (not an own radio) in the list; returns its index, or -1 if absent. */
    public synchronized int updateFavorite(ArrayList<RadioModel> radios, long radioId, boolean isFavorite) {
        int index = indexOf(radios, radioId, false);
        if (index >= 0) {
            radios.get(index).setFavorite(isFavorite);
        }
        return index;
    }

    public synchronized void putItems(Object key, ArrayList<RadioModel> radios) {
        lists.put(key, radios);
    }

    public synchronized List<RadioModel> getItems(Object key) {
        return lists.get(key);
    }

    /**
     * Called after a list was put or changed in place. Nothing watches the lists, and the Favourites
     * tab stores its own changes, so there is nothing more to do.
     */
    public void notifyListChanged(Object key) {
    }

    private static int indexOf(List<RadioModel> radios, long radioId, boolean myRadio) {
        if (radios == null) return -1;
        for (int i = 0; i < radios.size(); i++) {
            RadioModel model = radios.get(i);
            if (model != null && model.getId() == radioId && model.isMyRadio() == myRadio) return i;
        }
        return -1;
    }
}
