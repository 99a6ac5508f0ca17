package com.quaririx.deephousemusic.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudiusModelsTest {

    @Test
    public void hostListAndTrackFieldsAreReadUnderTheirJsonKeys() {
        AudiusHostResponse response = new Gson().fromJson(
                "{\"data\":[\"http://host-a\",\"http://host-b\"]}", AudiusHostResponse.class);
        assertEquals(2, response.getHosts().size());
        assertEquals("http://host-a", response.getHosts().get(0));

        TrackModel track = new Gson().fromJson("{\"play_count\":42,\"artwork\":{\"480x480\":\"http://img/480\"}}",
                TrackModel.class);
        assertEquals(42, track.getPlayCount());
        assertEquals("http://img/480", track.getArtwork().getMedium());
    }
}
