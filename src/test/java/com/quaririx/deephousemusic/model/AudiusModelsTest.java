package com.quaririx.deephousemusic.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudiusModelsTest {

    @Test
    public void hostListIsReadFromData() {
        AudiusHostResponse response = new Gson().fromJson(
                "{\"data\":[\"http://host-a\",\"http://host-b\"]}", AudiusHostResponse.class);
        assertEquals(2, response.getHosts().size());
        assertEquals("http://host-a", response.getHosts().get(0));
    }

    @Test
    public void trackFieldsAreReadUnderTheirJsonKeys() {
        TrackModel track = new Gson().fromJson("{\"id\":\"t1\",\"title\":\"Deep\",\"duration\":215,"
                + "\"play_count\":42,\"artwork\":{\"480x480\":\"http://img/480\"}}", TrackModel.class);
        assertEquals("t1", track.getId());
        assertEquals(42, track.getPlayCount());
        assertEquals("http://img/480", track.getArtwork().getMedium());
    }
}
