package com.quaririx.deephousemusic.dataMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaririx.deephousemusic.model.RadioModel;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class TotalDataManagerTest {

    private StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void favouritesAreKeptAcrossANewManagerAndSyncedOntoLoadedLists() {
        TotalDataManager first = new TotalDataManager(context);
        first.setFavorite(XRadioNetUtils.getRadio("7").firstModel(), true);
        first.setFavorite(XRadioNetUtils.getRadio("3").firstModel(), true);
        first.setFavorite(XRadioNetUtils.getRadio("7").firstModel(), false);

        TotalDataManager second = new TotalDataManager(context);
        ArrayList<RadioModel> favourites = second.getFavoriteRadios();
        assertEquals(1, favourites.size());
        assertEquals(3, favourites.get(0).getId());
        // The Favourites tab and the playback service read the same stored list.
        ArrayList<RadioModel> tab = new Gson().fromJson(AppPrefs.getFavoriteStations(context), new TypeToken<ArrayList<RadioModel>>() {}.getType());
        assertEquals(3, tab.get(0).getId());

        ArrayList<RadioModel> page = XRadioNetUtils.getRadios(context, 0, 5).getListModels();
        second.updateListStates(page, TotalDataManager.TYPE_FAVORITE);
        assertTrue(page.get(2).isFavorite());
        assertFalse(page.get(3).isFavorite());
        assertEquals(3, second.getRadioById(3).getId());
        assertEquals(4, second.updateFavorite(page, 5, true));
        assertEquals(-1, second.updateFavorite(page, 99, true));
    }
}
