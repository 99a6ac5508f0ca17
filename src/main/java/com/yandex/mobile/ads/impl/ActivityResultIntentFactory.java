/*
 * Builds an explicit Intent that starts AdActivity in its activity-result window mode and carries
 * a numeric data identifier for that activity to read.
 */
package com.yandex.mobile.ads.impl;

import android.content.Context;
import android.content.Intent;

import com.yandex.mobile.ads.common.AdActivity;

public final class ActivityResultIntentFactory {

    private final ShowActivityProvider showActivityProvider;

    public ActivityResultIntentFactory(ShowActivityProvider showActivityProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(showActivityProvider, "showActivityProvider");
        this.showActivityProvider = showActivityProvider;
    }

    /**
     * The identifier goes in as a long extra, so the receiving side must read it with
     * getLongExtra; the window_type extra is what selects the activity-result mode.
     */
    public final Intent createIntent(Context context, long dataIdentifier) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(context, "context");
        this.showActivityProvider.getClass();
        Intent intent = new Intent(context, AdActivity.class);
        intent.putExtra("window_type", "window_type_activity_result");
        intent.putExtra("data_identifier", dataIdentifier);
        return intent;
    }
}
