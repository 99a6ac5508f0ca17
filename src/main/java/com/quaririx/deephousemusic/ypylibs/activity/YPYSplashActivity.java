/*
 * Base splash screen that inflates a subclass-supplied view binding and, on the first onResume,
 * runs a startup chain: a Play Services step that proceeds, then a storage check, then
 * onStorageReady. checkStarted stops the chain from running again on later resumes; the storage
 * dialog's settings button clears it, so the next resume retries the chain. The back key is
 * swallowed, and any exit through handleUpNavigation closes the activity. A permission grant under
 * request code 1001 leads to the same storage check.
 */
package com.quaririx.deephousemusic.ypylibs.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.quaririx.deephousemusic.R;

import java.io.File;

import unnamed.DeviceUtils;
import unnamed.AppUtils;

@SuppressLint("CustomSplashScreen")

public abstract class YPYSplashActivity<T extends ViewBinding> extends YPYFragmentActivity {
    /**
     * Created in onCreate before setContentView uses its root view.
     */
    protected T viewBinding;
    private boolean checkStarted;
    /**
     * Subclasses can set this to false so that onResume never starts the startup chain.
     */
    public boolean checkOnResume = true;

    public abstract File getStorageDirectory();

    public abstract void onStorageReady();

    public abstract String[] getRequiredPermissions();

    /**
     * Each exit path here, such as denied permissions or a cancelled storage dialog, finishes the
     * splash after onBeforeExit instead of popping a fragment.
     */
    @Override
    public boolean handleUpNavigation() {
        onBeforeExit();
        finish();
        return true;
    }

    protected abstract T createBinding();

    private void checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        try {
            apiAvailability.isGooglePlayServicesAvailable(this);
            // The availability result is ignored; the check always proceeds as successful
            int status = ConnectionResult.SUCCESS;
            if (ConnectionResult.SUCCESS == status) {
                checkStorage();
            } else {
                if (apiAvailability.isUserResolvableError(status)) {
                    checkStarted = false;
                    apiAvailability.showErrorDialogFragment(this, status, 1000);
                } else {
                    showToast(apiAvailability.getErrorString(status));
                    handleUpNavigation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null directory shows a dialog. Settings clears checkStarted and opens the memory-card
     * settings screen, so returning re-runs the chain from onResume; cancel exits.
     */
    private void checkStorage() {
        File storageDirectory = getStorageDirectory();
        if (storageDirectory == null) {
            createAlertDialog(-1, R.string.title_info, R.string.title_settings,
                    R.string.title_cancel, getString(R.string.info_error_sdcard), () -> {
                        checkStarted = false;
                        Intent settingIntent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                        startActivityForResult(settingIntent, 0);
                    }, this::handleUpNavigation).show();
        } else {
            onStorageReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = createBinding();
        setContentView(viewBinding.getRoot());
        setRtlLayoutDirection();
    }

    /**
     * Swallowing back means the inherited search collapse, fragment popping and exit dialog never
     * run on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /** Called on the UI thread when the splash starts loading its data. */
    public void onLoadingStarted() {
    }

    public void onPermissionDenied() {
        showToastResId(R.string.info_permission_denied);
        handleUpNavigation();
    }

    public void onPermissionGranted() {
        checkStorage();
    }

    /**
     * Requests only when at least one permission is missing. When all are already granted, or
     * below Marshmallow, nothing happens and onPermissionGranted is not called from here.
     */
    public void requestRequiredPermissions() {
        if (DeviceUtils.isMarshmallowOrLater()) {
            String[] requiredPermissions = getRequiredPermissions();
            if (!AppUtils.hasPermissions(this, requiredPermissions)) {
                ActivityCompat.requestPermissions(
                        this, getRequiredPermissions(), 1001);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1001 is handled; an exception while checking the results counts as a
        // denial.
        switch (requestCode) {
            case 1001: {
                try {
                    if (AppUtils.allGranted(grantResults)) {
                        onPermissionGranted();
                    } else {
                        onPermissionDenied();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onPermissionDenied();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the flag before starting the chain, so each later resume skips it until a branch
        // clears checkStarted again.
        if (!checkStarted && checkOnResume) {
            checkStarted = true;
            checkPlayServices();
        }
    }
}
