package com.quaririx.deephousemusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.MemberIcons;
import unnamed.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application app;
    private StubServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlayerManager.getInstance().reset();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY);
    }

    @Test
    public void firstLaunchOpensOnboarding() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertStarted(splash, OnboardingActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingPermissionsOpenGrantPermission() {
        AppPrefs.clearFirstLaunch(app);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertStarted(splash, GrantPermissionActivity.class);
    }

    @Test
    public void otherwiseTheLastStationIsPreloadedAndMainOpens() throws Exception {
        server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
        AppPrefs.clearFirstLaunch(app);
        AppPrefs.setLastRadioId(app, 3);
        shadowOf(app).grantPermissions(MemberIcons.PERMISSIONS_MODERN);

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            next = shadowOf(splash).getNextStartedActivity();
        }

        assertNotNull("MainActivity was not opened before the 5 s timeout", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        RadioModel current = (RadioModel) PlayerManager.getInstance().getCurrentModel();
        assertNotNull(current);
        assertEquals(3, current.getId());
        assertEquals("Velvet Chillout FM", current.getName());
        assertEquals(1, PlayerManager.getInstance().getPlaylistSize());
    }

    private static void assertStarted(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }
}
