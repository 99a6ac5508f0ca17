// Stand-in for com.yandex.mobile.ads.common.AdActivity of the Yandex Mobile Ads SDK (com.yandex.android:mobileads,
// not served): the activity the SDK shows its fullscreen content in.
package com.yandex.mobile.ads.common;

import android.app.Activity;

public class AdActivity extends Activity {
}
