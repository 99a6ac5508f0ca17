/*
 * Gives its subclasses one setup order: onCreate builds the binding from createBinding, shows its
 * root, runs initViews and then applyTheme with the dark-mode flag from AppPrefs. executeRequest
 * runs a Callable on the background executor behind the loading dialog and hands only an ok result
 * to the listener. The other methods set the title and bar colors, move on to MainActivity, open a
 * URL in another app and finish on up navigation.
 */
package com.quaririx.deephousemusic;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewbinding.ViewBinding;

import com.quaririx.deephousemusic.ypylibs.activity.YPYFragmentActivity;
import com.quaririx.deephousemusic.ypylibs.model.ResultModel;

import java.util.concurrent.Callable;

import unnamed.AppPrefs;
import unnamed.AppExecutors;

/**
 * Base of the full-screen activities beside MainActivity (sign-in, premium): the view binding
 * from createBinding, the views set up in initViews, the theme applied from AppPrefs, and requests
 * run off the UI thread with a loading dialog.
 */
public abstract class RadioFragmentActivity<T extends ViewBinding> extends YPYFragmentActivity {

    public T viewBinding;

    public interface OnResultListener {
        void onResult(ResultModel result);
    }

    protected abstract T createBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first because setContentView needs its root and subclass initViews reads its
        // views through it; applyTheme comes last so the views it colors already exist.
        viewBinding = createBinding();
        setContentView(viewBinding.getRoot());
        initViews();
        applyTheme(AppPrefs.isDarkMode(this));
    }

    public void initViews() {
        setupToolbar(0, 0, true);
    }

    public void setActionBarTitle(int titleResId) {
        // Resolves the string and goes through setTitle(String) to the parent's
        // setActionBarTitle(String).
        setTitle(getString(titleResId));
    }

    public void setTitle(String title) {
        setActionBarTitle(title);
    }

    /**
     * Empty here; subclasses override it to recolor their views, and onCreate calls it once.
     */
    public void applyTheme(boolean dark) {
    }

    public void setActionBarColors(int backgroundColor, int textColor, boolean isShowHome) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(backgroundColor));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isShowHome);
        }
        // titleColor and homeIcon belong to the parent activity; the color is stored even when
        // there is no action bar.
        titleColor = textColor;
        if (homeIcon != null) {
            homeIcon.setTint(textColor);
        }
    }

    /**
     * Runs the request in the background; an ok result goes to the listener, any other shows its
     * message.
     */
    public void executeRequest(Callable<? extends ResultModel> request, OnResultListener listener) {
        showLoading();
        AppExecutors.getInstance().getBackgroundExecutor().execute(() -> {
            // Stays null when call() throws, so the UI step then only dismisses the dialog:
            // neither the listener nor a toast runs.
            ResultModel result = null;
            try {
                result = request.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final ResultModel finalResult = result;
            // The listener and toast touch views, so they run on the UI thread, and the dialog is
            // dismissed whatever the outcome.
            runOnUiThread(() -> {
                dismissProgressDialog();
                if (finalResult != null && finalResult.isResultOk()) {
                    listener.onResult(finalResult);
                } else if (finalResult != null && !TextUtils.isEmpty(finalResult.getMsg())) {
                    showToast(finalResult.getMsg());
                }
            });
        });
    }

    /**
     * Opens MainActivity; returns whether this screen went there.
     */
    public boolean navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this screen, so going back from MainActivity does not return here.
        finish();
        return true;
    }

    public void openWebPage(String title, String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL does nothing.
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleUpNavigation() {
        finish();
        return true;
    }
}
