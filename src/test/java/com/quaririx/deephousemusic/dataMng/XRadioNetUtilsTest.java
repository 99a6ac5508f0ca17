package com.quaririx.deephousemusic.dataMng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quaririx.deephousemusic.model.Genre;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.model.TopRadioModel;
import com.quaririx.deephousemusic.model.UserModel;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class XRadioNetUtilsTest {

    private static StubServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl() + "/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static List<Long> ids(ResultModel<? extends RadioModel> result) {
        List<Long> ids = new ArrayList<>();
        for (RadioModel model : result.getListModels()) ids.add(model.getId());
        return ids;
    }

    @Test
    public void pagesOfStationsComeInOrderUntilTheEndOfTheList() {
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L), ids(XRadioNetUtils.getRadios(context, 0, 5)));
        assertEquals(List.of(31L, 32L, 33L, 34L, 35L), ids(XRadioNetUtils.getRadios(context, 30, 5)));
        assertEquals(List.of(36L), ids(XRadioNetUtils.getRadios(context, 35, 5)));
        ResultModel<RadioModel> past = XRadioNetUtils.getRadios(context, 40, 5);
        assertTrue(past.isResultOk());
        assertTrue(past.getListModels().isEmpty());
        // Genre pages are 0-based and filtered: Deep House (5) is stations 5, 15, 25, 35; of them
        // only 25 is in country 2.
        assertEquals(List.of(25L, 35L), ids(XRadioNetUtils.getRadiosByCategory(context, 0, 5, 1, 2)));
        assertEquals(List.of(25L), ids(XRadioNetUtils.getRadiosByCategory(context, 2, 5, 0, 10)));
    }

    @Test
    public void topRadiosHoldNewReleasesAndEditorChoices() {
        ResultModel<TopRadioModel> result = XRadioNetUtils.getTopRadios(context, 3);
        TopRadioModel top = result.firstModel();
        assertEquals(List.of(36L, 35L, 34L), ids(top.getListNewReleases()));
        assertEquals(List.of(7L, 14L, 21L), ids(top.getListEditorChoices()));
    }

    @Test
    public void stationByIdAndAnUnknownIdIsAnError() {
        RadioModel station = XRadioNetUtils.getRadio("5").firstModel();
        assertEquals("Coastal Deep House FM", station.getTitle());
        assertEquals(server.baseUrl() + "/stream/5", station.getLinkRadio());

        ResultModel<RadioModel> unknown = XRadioNetUtils.getRadio("9999");
        assertFalse(unknown.isResultOk());
        assertEquals(null, unknown.firstModel());
    }

    @Test
    public void searchFindsStationsByNameAndAnEmptySearchFindsNone() {
        ResultModel<RadioModel> found = XRadioNetUtils.searchRadios(context, "deep house", 0, 10);
        assertEquals(List.of(5L, 15L, 25L, 35L), ids(found));
        ResultModel<RadioModel> empty = XRadioNetUtils.searchRadios(context, "", 0, 10);
        assertTrue(empty.isResultOk());
        assertTrue(empty.getListModels().isEmpty());
    }

    @Test
    public void genresByLetter() {
        ResultModel<Genre> genres = XRadioNetUtils.getGenresByLetter("c");
        assertEquals(2, genres.getListModels().size());
        assertEquals("Chillout", genres.getListModels().get(0).getName());
        assertEquals("Classical", genres.getListModels().get(1).getName());
        assertEquals(4, genres.getListModels().get(0).getTotalStations());
    }

    @Test
    public void signInWithAStoredUserAndAWrongPasswordIsRefused() {
        ResultModel<UserModel> ok = XRadioNetUtils.signIn("bruno@mail.example", "bruno-pass", "", "Unknown", "");
        assertTrue(ok.isResultOk());
        assertEquals(12, ok.firstModel().getId());
        assertEquals("tok-bruno-19c2", ok.firstModel().getUserToken());

        ResultModel<UserModel> refused = XRadioNetUtils.signIn("bruno@mail.example", "alice-pass", "", "Unknown", "");
        assertFalse(refused.isResultOk());
        assertEquals(null, refused.firstModel());
    }
}
