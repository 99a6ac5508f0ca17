package com.quaririx.deephousemusic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaririx.deephousemusic.dataMng.XRadioNetUtils;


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
import java.util.List;

import stubserver.StubServer;
import unnamed.AppPrefs;
import unnamed.DeviceUtils;
import unnamed.MemberIcons;

/**
 * The README's start command: launches the app as Android does (the manifest's launcher intent), lets it go on
 * by itself, prints the visible texts of each screen it reaches and writes target/screen.png of the last one.
 * It starts the stand-in server and points the app's backend at it.
 * Run by name only: mvn test -Dtest=StartApp
 * -Dstart.onboarded=true starts as after onboarding, with the permissions granted (default: a first launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start();
        System.setProperty(XRadioNetUtils.RADIO_API_URL_PROPERTY, server.baseUrl());
        if (Boolean.getBoolean("start.onboarded")) {
            AppPrefs.clearFirstLaunch(context);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    DeviceUtils.useModernPermissions() ? MemberIcons.PERMISSIONS_MODERN : MemberIcons.PERMISSIONS_LEGACY);
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.isEmpty() ? "?" : found.get(0).activityInfo.name;
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + name + " is not built yet.");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(context, name)).setup().get();
        printScreen(activity);
        long seconds = Long.getLong("start.seconds", 8);
        for (long waited = 0; waited < seconds * 10; waited++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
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
        writePng(activity.getWindow().getDecorView(), new File("target/screen.png"));
        server.stop();
    }

    private static void printScreen(Activity activity) {
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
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
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + file);
    }
}
