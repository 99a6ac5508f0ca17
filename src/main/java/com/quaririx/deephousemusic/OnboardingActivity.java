package com.quaririx.deephousemusic;

import android.content.Intent;
import android.os.Bundle;

import com.quaririx.deephousemusic.ypylibs.activity.YPYFragmentActivity;

import unnamed.AppPrefs;

/**
 * Shown on the first launch. "Get started" records that the first launch is done and goes back
 * into the start route.
 */
public class OnboardingActivity extends YPYFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.btn_get_started).setOnClickListener(v -> {
            AppPrefs.clearFirstLaunch(this);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
    }
}
