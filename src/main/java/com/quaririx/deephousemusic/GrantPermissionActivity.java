package com.quaririx.deephousemusic;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.quaririx.deephousemusic.ypylibs.activity.YPYFragmentActivity;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DeviceUtils;
import unnamed.MemberIcons;

/**
 * Asks for the permissions the app needs. Once granted it goes back into the start route (which
 * preloads the last station and opens the main screen); if refused it opens the main screen
 * without them.
 */
public class GrantPermissionActivity extends YPYFragmentActivity {
    private static final int REQUEST_PERMISSIONS = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grant_permission);
        findViewById(R.id.btn_allow).setOnClickListener(v -> ActivityCompat.requestPermissions(this,
                DeviceUtils.useModernPermissions() ? MemberIcons.PERMISSIONS_MODERN : MemberIcons.PERMISSIONS_LEGACY,
                REQUEST_PERMISSIONS));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) return;
        boolean granted = AppUtils.allGranted(grantResults);
        if (granted) {
            AppPrefs.setPermissionGranted(this, true);
        }
        startActivity(new Intent(this, granted ? SplashActivity.class : MainActivity.class));
        finish();
    }
}
