/*
 * Walks the app through its screens, starting from the launcher intent and building each started
 * activity in turn with Robolectric. The main looper advances in 100 ms steps for start.seconds
 * seconds, which defaults to 8. printScreen lays the window out at 1080 by 1920 and prints every
 * visible, non-empty TextView depth first, and writePng draws the final window into a bitmap. play
 * hands a station queue to MainActivity, builds the service from the intent it started, and polls
 * the media session until playback starts or 20 s pass.
 */
package com.quaririx.deephousemusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;
import com.quaririx.deephousemusic.model.RadioModel;
import com.quaririx.deephousemusic.stream.service.XRadioAudioService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppPrefs;
import unnamed.DeviceUtils;
import unnamed.MemberIcons;

/**
 * The README's start command: launches the app as Android does (the manifest's launcher intent), lets it go on
 * by itself, prints the visible texts of each screen it reaches and writes target/screen.png of the last one.
 * It starts the stand-in server (AccountTestSupport) and points the app's outside servers at it.
 * Run by name only: mvn test -Dtest=StartApp
 * -Dstart.onboarded=true starts as after onboarding, with the permissions granted (default: a first launch).
 * -Dstart.play=true then plays the first station of the Live list with the list as its queue, as a tap does,
 * runs the playback service and prints its playing state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final AccountTestSupport support = new AccountTestSupport();

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property such as -Dstart.onboarded=true and is false
        // when the property is unset.
        if (Boolean.getBoolean("start.onboarded")) {
            AppPrefs.clearFirstLaunch(context);
            // Grants the permission list that DeviceUtils says this device level uses, so the
            // splash does not send the walk to the permission screen.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    DeviceUtils.useModernPermissions() ? MemberIcons.PERMISSIONS_MODERN : MemberIcons.PERMISSIONS_LEGACY);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // The first match is used. With no match the name is "?", so Class.forName fails and the
        // run stops with a message.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.isEmpty() ? "?" : found.get(0).activityInfo.name;
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + name + " is not built yet.");
            return;
        }
        // The launcher intent is given its explicit class, so the built activity receives the same
        // intent Android would deliver.
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(context, name)).setup().get();
        printScreen(activity);
        long seconds = Long.getLong("start.seconds", 8);
        // Each pass moves the looper clock by 100 ms, so seconds * 10 passes cover start.seconds;
        // with the default of 8 that is 80 passes. The 20 ms of real sleep lets background threads
        // post their results back.
        for (long waited = 0; waited < seconds * 10; waited++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            // Each start found replaces the activity being walked, so a chain such as splash then
            // onboarding is followed one screen after another.
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activity = Robolectric.buildActivity(nextClass, next).setup().get();
                printScreen(activity);
            }
        }
        // The screen again once its lists have loaded.
        printScreen(activity);
        // Playback is only tried when the walk ended on the main screen.
        if (Boolean.getBoolean("start.play") && activity instanceof MainActivity) {
            play((MainActivity) activity);
        }
        writePng(activity.getWindow().getDecorView(), new File("target/screen.png"));
    }

    private static void play(MainActivity activity) throws Exception {
        // Fetches the first 20 stations from the stub server on this thread and uses them as the
        // queue.
        ArrayList<RadioModel> stations = XRadioNetUtils.getRadios(activity, 0, 20).getListModels();
        activity.playWithQueue(stations.get(0), stations);
        // playWithQueue starts the playback service by intent. Robolectric only records that
        // start, so the service is built here from the same intent.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1.
        XRadioAudioService service = Robolectric.buildService(XRadioAudioService.class, started).create()
                .startCommand(0, 1).get();
        // A controller on the service's session token reads the playback state the service
        // publishes.
        MediaControllerCompat controller = new MediaControllerCompat(activity, service.getSessionToken());
        long end = System.currentTimeMillis() + 20000;
        // Polls for up to 20 s of real time, advancing the looper by 10 ms each pass. A null state
        // counts as not yet playing.
        while (System.currentTimeMillis() < end && (controller.getPlaybackState() == null
                || controller.getPlaybackState().getState() != PlaybackStateCompat.STATE_PLAYING)) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        PlaybackStateCompat state = controller.getPlaybackState();
        System.out.println("Playing: " + stations.get(0).getName() + " ("
                + (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING ? "PLAYING" : "not playing")
                + ")");
        printScreen(activity);
    }

    private static void printScreen(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        AccountTestSupport.layOut(activity.getWindow().getDecorView());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone hides its whole subtree, so returning here also skips
        // its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        AccountTestSupport.layOut(root);
        // Uses the same 1080 by 1920 size that layOut applies, so the bitmap covers the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // A first draw starts the cross-fades of images that have just loaded; the picture is the second, after them.
        root.draw(new Canvas(bitmap));
        // Half a second of looper time lets those cross-fades finish before the second draw.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        AccountTestSupport.layOut(root);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing; for PNG the quality argument of 100 has
        // no effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
