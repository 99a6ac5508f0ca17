/*
 * Keeps an ordered list of the fragments it adds, saves their tags in the instance state, and
 * sends back-key and home presses through a fixed chain: collapse the search view, pop a fragment,
 * then exit by confirm dialog or by a double press. addFragmentWithTransaction is the one path
 * that creates fragments, appends them to the list and hides the fragment they cover. pushFragment
 * uses the list's last entry to pick which fragment to hide. onCreate must run before the fragment
 * helpers, because it creates the list, task scope, progress dialog and tinted home icon.
 * onDestroy cancels the task scope and unregisters the connectivity receiver.
 */
package com.quaririx.deephousemusic.ypylibs.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.fragment.YPYFragment;
import com.quaririx.deephousemusic.ypylibs.view.DividerItemDecoration;

import java.util.ArrayList;

import unnamed.ThreadDispatchers;
import unnamed.TaskScope;
import unnamed.ClickAction;
import unnamed.ExecutorProvider;
import unnamed.ScreenSizeReader;
import unnamed.ContentController;
import unnamed.DeviceUtils;
import unnamed.AppUtils;

/**
 * Base activity that keeps its own list of added fragments in fragmentStack, alongside the
 * FragmentManager's. The newest fragment is last. onCreate creates the list (initFragmentStack)
 * and the content controller (initController).
 */
public class YPYFragmentActivity extends AppCompatActivity {

    /**
     * Bundle key under which onSaveInstanceState writes the tags of listed fragments and
     * restoreFragmentTags reads them back; trimLargeBundle keeps only this key.
     */
    private static final String KEY_FRAGMENT_TAGS = "key_fragment_tags";
    public static final int[] STATE_CHECKED_ATTR = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = {};
    /**
     * Stays null unless a subclass overrides createController; setContentContainer and onDestroy
     * check for null before using it.
     */
    public ContentController contentController;
    public ViewGroup contentContainer;
    public TaskScope taskScope;
    public Dialog progressDialog;
    public Drawable homeIcon;
    /**
     * Null until initFragmentStack runs from onCreate, so adds, pops and top lookups made before
     * then do nothing or return null.
     */
    public ArrayList<Fragment> fragmentStack;
    public int iconColor;
    /**
     * Default tint for the toolbar title, overflow icon and home icon; setupToolbar falls back to
     * it when its textColor argument is 0.
     */
    public int titleColor;
    /**
     * When set and expanded, the back key and onBackPressed collapse it before any other back
     * handling runs.
     */
    public SearchView searchView;
    private int screenWidth;
    private int screenHeight;
    private boolean useDoubleBackExit;
    /**
     * Number of back presses counted by handleDoubleBack since the last reset; read together with
     * lastBackPressTime.
     */
    private int backPressCount;
    private long lastBackPressTime;
    /**
     * Non-null only while registered: it blocks a second registration and tells onDestroy to
     * unregister.
     */
    private ConnectivityReceiver connectivityReceiver;
    private ConnectivityListener connectivityListener;

    /**
     * Adds without naming a covered fragment by tag; a nonzero existingFragmentId hides whatever
     * fragment the FragmentManager finds under that id.
     */
    public void addFragment(String tag, @IdRes int containerId, String fragmentName, @IdRes int existingFragmentId, Bundle bundle) {
        addFragmentWithTransaction(tag, containerId, fragmentName, existingFragmentId, null, bundle);
    }

    public void addFragmentWithTransaction(String tag, @IdRes int containerId, String fragmentName, @IdRes int existingFragmentId, String existingFragmentTag, Bundle bundle) {
        try {
            // A non-empty tag that the FragmentManager already holds makes the call a no-op, so
            // the same screen is not added twice. A null or empty tag always adds.
            if (!TextUtils.isEmpty(tag) && getSupportFragmentManager().findFragmentByTag(tag) != null) {
                return;
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Add IDs and tags to bundle
            if (bundle != null) {
                // The covered fragment's id and tag are written into the caller's bundle so the
                // new fragment can find them in its arguments. With a null bundle nothing is
                // recorded and the arguments stay null.
                if (existingFragmentId != 0) {
                    bundle.putInt("id_fragment", existingFragmentId);
                }
                if (!TextUtils.isEmpty(existingFragmentTag)) {
                    bundle.putString("name_fragment", existingFragmentTag);
                }
            }

            // Create new fragment
            FragmentFactory fragmentFactory = getSupportFragmentManager().getFragmentFactory();
            // Instantiates by fully qualified class name through the FragmentManager's factory; an
            // unknown name throws before the list or transaction is touched.
            Fragment newFragment = fragmentFactory.instantiate(getClassLoader(), fragmentName);
            newFragment.setArguments(bundle);

            // Add to stack
            addToFragmentStack(newFragment);

            // Perform transaction
            ft.add(containerId, newFragment, tag);

            // Handle existing fragment
            if (existingFragmentId != 0) {
                // Hiding rather than removing keeps the covered fragment and its views alive under
                // the new one.
                Fragment fragmentById = getSupportFragmentManager().findFragmentById(existingFragmentId);
                if (fragmentById != null) {
                    ft.hide(fragmentById);
                }
            }

            if (!TextUtils.isEmpty(existingFragmentTag)) {
                Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(existingFragmentTag);
                if (fragmentByTag != null) {
                    ft.hide(fragmentByTag);
                }
            }

            // Commit transaction
            ft.commitAllowingStateLoss();

        } catch (Exception e) {
            // Every failure in this method, such as a bad class name or container id, is only
            // logged and nothing is reported to the caller.
            e.printStackTrace();
        }
    }

    /**
     * With an empty list, or with a top fragment that has no tag, the new fragment is added
     * without hiding anything. Example: list [fragment tagged "home"] and pushFragment("detail",
     * …) calls addFragmentWithTransaction("detail", …, 0, "home", bundle), which stores "home"
     * under name_fragment and hides home.
     */
    public void pushFragment(String tag, int containerId, String fragmentName, Bundle bundle) {
        String topFragmentTag = getTopFragmentTag();
        if (TextUtils.isEmpty(topFragmentTag)) {
            addFragment(tag, containerId, fragmentName, 0, bundle);
            return;
        }

        pushFragmentAfterTag(tag, containerId, fragmentName, topFragmentTag, bundle);
    }

    public void pushFragmentAfterTag(String newTag, int containerId, String fragmentName, String existingTag, Bundle bundle) {
        addFragmentWithTransaction(newTag, containerId, fragmentName, 0, existingTag, bundle);
    }

    /**
     * Null fragments are ignored, and so are calls made before initFragmentStack.
     */
    public void addToFragmentStack(Fragment fragment) {
        if (fragment != null && fragmentStack != null) {
            fragmentStack.add(fragment);
        }
    }

    /**
     * Always removes the last entry when the list is non-empty. It returns true only if that entry
     * was a YPYFragment, which then closes itself through closeFragment. A plain Fragment is
     * dropped from the list with no transaction, and false is returned.
     */
    public boolean popFragment() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            int lastPos = fragmentStack.size() - 1;
            Fragment fragment = fragmentStack.remove(lastPos);
            if (fragment != null && fragment instanceof YPYFragment) {
                YPYFragment appFragment = (YPYFragment) fragment;
                appFragment.closeFragment(this);
                return true;
            }
        }
        return false;
    }

    /**
     * Null when the list is empty or the top fragment was added without a tag.
     */
    public String getTopFragmentTag() {
        Fragment fragment = getTopFragment();
        if (fragment != null) {
            return fragment.getTag();
        }

        return null;
    }

    public Fragment getTopFragment() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            return fragmentStack.get(fragmentStack.size() - 1);
        }

        return null;
    }

    /**
     * Clears the query without submitting it, iconifies and collapses the view, and hides the
     * keyboard; it does nothing when the view is already iconified.
     */
    public void collapseSearchView() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.setIconified(true);
            searchView.onActionViewCollapsed();
            AppUtils.hideKeyboard(this, searchView);
        }
    }

    public void hideContentContainer() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses override this to change what back and home do. Returning true means the event was
     * consumed. By default a stacked fragment that wants back handling has the top one closed.
     */
    public boolean handleUpNavigation() {
        // Short-circuits: popFragment runs only if any listed fragment, not necessarily the top
        // one, asks for back handling, and then it removes the top entry.
        return hasBackHandlingFragment() && popFragment();
    }

    /**
     * Scans the whole list and stops at the first YPYFragment whose shouldUseBackStack returns
     * true.
     */
    public boolean hasBackHandlingFragment() {
        if (fragmentStack != null && fragmentStack.size() > 0) {
            for (Fragment fragment : fragmentStack) {
                if (fragment instanceof YPYFragment) {
                    YPYFragment appFragment = (YPYFragment) fragment;
                    if (appFragment.shouldUseBackStack()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hook that runs just before finish(), both from the exit confirmation dialog and from a
     * confirmed double press.
     */
    public void onBeforeExit() {
        // Do nothing.
    }

    @Override
    public void onBackPressed() {
        // Same search-view rule as onKeyDown; otherwise the platform default runs.
        if (searchView != null && !searchView.isIconified()) {
            collapseSearchView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Must run after initFragmentStack or it returns at once. Tags are restored in saved order,
     * and a tag the FragmentManager cannot find adds a null entry, which popFragment removes while
     * returning false.
     */
    public void restoreFragmentTags(Bundle bundle) {
        if (bundle == null || fragmentStack == null) return;
        ArrayList<String> tags = bundle.getStringArrayList(KEY_FRAGMENT_TAGS);
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
                fragmentStack.add(fragment);
            }
        }
    }

    /**
     * The default returns null, so without an override there is no content controller and
     * setContentContainer hides the container.
     */
    public ContentController createController() {
        return null;
    }

    public void initController() {
        contentController = createController();
    }

    public void initFragmentStack() {
        fragmentStack = new ArrayList<>();
    }


    /**
     * Returns null for id 0 or when loading throws.
     */
    public Drawable loadDrawable(@DrawableRes int drawableResId) {
        if (drawableResId != 0) {
            try {
                return AppCompatResources.getDrawable(this, drawableResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public void onLayoutDirectionChanged() {
        // Do nothing.
    }

    /**
     * Switches only to right-to-left, never back. onLayoutDirectionChanged runs only after a
     * switch.
     */
    public void setRtlLayoutDirection() {
        try {
            if (AppUtils.isRightToLeft()) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                this.onLayoutDirectionChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call registers and stores its listener; later calls return before the
     * assignment, so their listener is dropped. The exported flag is passed only where DeviceUtils
     * reports receiver flags are supported.
     */
    public void registerConnectivityListener(ConnectivityListener listener) {
        if (connectivityReceiver != null) return;
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (DeviceUtils.canUseReceiverFlags()) {
            registerReceiver(connectivityReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }

        // The listener is stored after registration, so a broadcast delivered in between finds
        // null and is skipped by the receiver.
        this.connectivityListener = listener;
    }

    // Toolbar, Action Bar related methods
    public void setActionBarTitleResId(int titleResId) {
        String title = getResources().getString(titleResId);
        setActionBarTitle(title);
    }

    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * Takes a packed ARGB colour, not a resource id, and wraps it in a ColorDrawable for the
     * action bar background.
     */
    public void setActionBarColor(int color) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ColorDrawable colorDrawable = new ColorDrawable(color);
            actionBar.setBackgroundDrawable(colorDrawable);
        }
    }

    /**
     * false (the default) makes a back press at the root show the exit dialog; true requires two
     * presses within two seconds.
     */
    public void setUseDoubleBackExit(boolean useDoubleBackExit) {
        this.useDoubleBackExit = useDoubleBackExit;
    }

    /**
     * true sets only the light-status-bar flag, which gives dark status icons; false sets
     * SYSTEM_UI_FLAG_VISIBLE, replacing any flags set earlier through setSystemUiVisibility. Only
     * runs where DeviceUtils reports Marshmallow or later.
     */
    public void setImmersiveMode(boolean isImmersive) {
        try {
            if (DeviceUtils.isMarshmallowOrLater()) {
                View decorView = getWindow().getDecorView();
                if (isImmersive) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the container to the controller to load a banner, or hides it when there is none. Call
     * it after onCreate so initController has already run.
     */
    public void setContentContainer(ViewGroup contentContainer, boolean isTablet) {
        this.contentContainer = contentContainer;
        if (contentController != null) {
            contentController.loadBanner(contentContainer, isTablet);
        } else {
            hideContentContainer();
        }
    }

    public void setContentContainerById(int contentContainerId, boolean isTablet) {
        setContentContainer(findViewById(contentContainerId), isTablet);
    }

    /**
     * Needs a Toolbar with id my_toolbar in the current layout; without one nothing changes. A
     * bgColor of 0 keeps the existing background.
     */
    public void setupToolbar(int bgColor, int textColor, boolean setupHomeButton) {
        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (bgColor != 0) {
                setActionBarColor(bgColor);
            }

            // Load correct icons based on theme.
            Drawable overflowIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_white_24dp);
            // Example: textColor 0 keeps titleColor as the tint, and any nonzero textColor
            // replaces it for the title, overflow icon and home icon.
            int tintColor = titleColor;
            if (textColor != 0) {
                tintColor = textColor;
            }

            // Modify color of icons.
            toolbar.setTitleTextColor(tintColor);
            if (overflowIcon != null) {
                // SRC_ATOP paints the tint over the icon's opaque pixels only, so the white icon's
                // shape is kept.
                overflowIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }

            // Set the custom overflow icon
            toolbar.setOverflowIcon(overflowIcon);

            // Set color for home icon.
            if (homeIcon != null) {
                // Tints the shared homeIcon in place; setupHomeButton then installs this same
                // drawable.
                homeIcon.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
            }

            if (setupHomeButton) {
                setupHomeButton();
            }
        }
    }

    /**
     * Acts only when isTranslucent is true and the device can colour the status bar; passing false
     * does not undo an earlier call.
     */
    public void setTranslucentStatusBar(boolean isTranslucent) {
        if (DeviceUtils.canColorStatusBar() && isTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A row divider uses a VERTICAL decoration and a column divider a HORIZONTAL one. Existing
     * decorations are kept, so calling this twice on one list adds the dividers again.
     */
    public void setupGridList(RecyclerView list, int spans, Drawable rowDivider, Drawable columnDivider) {
        list.setHasFixedSize(true);
        GridLayoutManager gridLayout = new GridLayoutManager(this, spans);
        list.setLayoutManager(gridLayout);

        DividerItemDecoration itemDecoration;
        if (rowDivider != null) {
            itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, rowDivider);
            list.addItemDecoration(itemDecoration);
        }

        if (columnDivider != null) {
            itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, columnDivider);
            list.addItemDecoration(itemDecoration);
        }
    }

    public void setupLinearList(RecyclerView list, Drawable divider) {
        DividerItemDecoration itemDecoration;

        if (divider != null) {
            itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, divider);
            list.addItemDecoration(itemDecoration);
        }

        list.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);
    }

    /**
     * Removes all existing item decorations before adding new ones, so repeated calls on the same
     * list do not stack dividers.
     */
    public void setupStaggeredList(RecyclerView list, int spans, Drawable rowDivider, Drawable columnDivider) {
        list.setHasFixedSize(true);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setLayoutManager(layoutManager);

        try {
            int itemDecorationCount = list.getItemDecorationCount();
            if (itemDecorationCount > 0) {
                // Removes from the highest index down so the indices of the decorations still to
                // remove do not shift.
                for (int i = itemDecorationCount - 1; i >= 0; i--) {
                    list.removeItemDecorationAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        DividerItemDecoration itemDecoration;

        if (rowDivider != null) {
            itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, rowDivider);
            list.addItemDecoration(itemDecoration);
        }

        if (columnDivider != null) {
            itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, columnDivider);
            list.addItemDecoration(itemDecoration);
        }
    }

    /**
     * The home item's clicks reach onOptionsItemSelected, which routes them to handleUpNavigation.
     */
    public void setupHomeButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            if (homeIcon != null) {
                getSupportActionBar().setHomeAsUpIndicator(homeIcon);
            }
        }
    }

    /**
     * Measures the bundle by flattening it into a Parcel. Above 400 KB everything is dropped,
     * including state written by super.onSaveInstanceState, except the tag list, and that list is
     * kept only if it has at most 10 tags. Example: a 500 KB bundle with 12 tags ends up empty.
     */
    private void trimLargeBundle(Bundle bundle) {
        try {
            // Estimate bundle size by writing it to a parcel
            Parcel parcel = Parcel.obtain();
            bundle.writeToParcel(parcel, 0);
            // Size in bytes of the flattened data, compared with 400 × 1024 = 409600.
            int size = parcel.dataSize();
            parcel.recycle();

            // If bundle is large, create a new one with only essential data
            if (size > 400 * 1024) { // 400KB threshold
                Bundle essentialBundle = new Bundle();

                // Only keep essential keys
                if (bundle.containsKey(KEY_FRAGMENT_TAGS)) {
                    ArrayList<String> tags = bundle.getStringArrayList(KEY_FRAGMENT_TAGS);
                    if (tags != null && tags.size() <= 10) { // Limit fragment count
                        essentialBundle.putStringArrayList(KEY_FRAGMENT_TAGS, tags);
                    }
                }

                // Clear original and replace with essential data
                bundle.clear();
                bundle.putAll(essentialBundle);
            }
        } catch (Exception e) {
            // Leave the bundle unchanged if its size cannot be measured
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Runs first so the size check below sees the framework's saved state as well as the
            // tags.
            super.onSaveInstanceState(outState);

            // Only fragments with a tag are saved; null and untagged entries are skipped, so a
            // restored list can be shorter than the saved one.
            if (fragmentStack != null && fragmentStack.size() > 0) {
                ArrayList<String> tags = new ArrayList<>();
                for (Fragment fragment : fragmentStack) {
                    if (fragment != null) {
                        String tag = fragment.getTag();
                        if (tag != null) {
                            tags.add(tag);
                        }
                    }
                }
                outState.putStringArrayList(KEY_FRAGMENT_TAGS, tags);
            }

            // Check bundle size before saving
            trimLargeBundle(outState);
        } catch (Exception e) {
            // Drop the saved state rather than fail
            outState.clear();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBA_8888);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The progress dialog is built once here and reused by every showLoading call and by
        // dismissProgressDialog.
        createProgressDialog();
        titleColor = getResources().getColor(R.color.light_action_bar_text_color);
        iconColor = getResources().getColor(R.color.light_icon_color);
        int homeIconId;
        // In right-to-left layouts the forward-arrow icon is used, so the up arrow points toward
        // the layout's start side.
        if (AppUtils.isRightToLeft()) {
            homeIconId = R.drawable.ic_arrow_next_white_24dp;
        } else {
            homeIconId = R.drawable.ic_arrow_back_white_24dp;
        }
        homeIcon = ContextCompat.getDrawable(this, homeIconId);
        if (homeIcon != null) {
            homeIcon.setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
        }

        // Width and height are kept only when exactly two values come back; otherwise both stay 0.
        int[] screenSize = ScreenSizeReader.getScreenSize(this);
        if (screenSize != null && screenSize.length == 2) {
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
        }

        // The task scope lives until onDestroy cancels it.
        taskScope = new TaskScope(ThreadDispatchers.getDispatcher(), ExecutorProvider.getExecutor());
        // The list is created before initController, so an overridden createController can already
        // use the fragment helpers.
        initFragmentStack();
        initController();
    }

    @Override
    protected void onDestroy() {
        // Clearing the field after unregistering lets registerConnectivityListener register again
        // if it is called later.
        super.onDestroy();
        if (taskScope != null) {
            taskScope.cancel();
        }
        dismissProgressDialog();

        if (contentController != null) {
            contentController.onDestroy();
        }

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: collapse an open search view, then handleUpNavigation, then the exit
        // dialog or the double-press check. Back is always consumed here, so the default finish
        // never runs from this path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchView != null && !searchView.isIconified()) {
                collapseSearchView();
                return true;
            }

            if (handleUpNavigation()) {
                return true;
            }

            if (!useDoubleBackExit) {
                showExitConfirm();
            } else {
                handleDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: a press at t=0 shows the toast and sets the count to 1; a press at t=1500 ms has
     * diff 1500 ≤ 2000 and exits; a press at t=3000 ms instead resets the count, records the new
     * time, shows the toast again and sets the count back to 1.
     */
    private void handleDoubleBack() {
        if (backPressCount >= 1) {
            long diff = System.currentTimeMillis() - lastBackPressTime;
            if (diff <= 2000) { // 2 seconds.
                onBeforeExit();
                finish();
                return;
            } else {
                backPressCount = 0;
            }
        }

        lastBackPressTime = System.currentTimeMillis();
        showToastResId(R.string.info_press_again_to_exit);
        backPressCount += 1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item returns handleUpNavigation's result directly and never reaches super.
        if (item.getItemId() == android.R.id.home) {
            return handleUpNavigation();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Not cancelable, and its key listener consumes back, so only dismissProgressDialog can close
     * it.
     */
    private void createProgressDialog() {
        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.item_progress_bar);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    /**
     * An icon id of -1 tells createAlertDialog to set no icon.
     */
    public void showAlertDialog(int titleResId, String message, int positiveButtonId, int negativeButtonId, ClickAction yesAction) {
        createAlertDialog(-1, titleResId, positiveButtonId, negativeButtonId, message, yesAction, null).show();
    }




    public void showDualActionDialog(int titleResId, String message, int positiveButtonId, int negativeButtonId, ClickAction yesAction, ClickAction noAction) {
        createAlertDialog(-1, titleResId, positiveButtonId, negativeButtonId, message, yesAction, noAction).show();
    }

    public void showLoading() {
        showLoadingMessageResId(R.string.info_loading);
    }

    public void showLoadingMessageResId(int messageResId) {
        showLoadingMessage(getString(messageResId));
    }

    /**
     * Reuses the single dialog and only replaces its text; the layout is expected to contain
     * tv_message.
     */
    public void showLoadingMessage(String message) {
        if (progressDialog != null) {
            TextView tv = progressDialog.findViewById(R.id.tv_message);
            tv.setText(message);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Confirming runs onBeforeExit and then finish(); declining only closes the dialog.
     */
    public void showExitConfirm() {
        int iconId = R.mipmap.ic_launcher;
        int titleId = R.string.title_confirm;
        int yesId = R.string.title_yes;
        int noId = R.string.title_no;
        String message = getString(R.string.info_close_app);

        createAlertDialog(iconId, titleId, yesId, noId, message, () -> {
            onBeforeExit();
            finish();
        }, null).show();
    }

    public void showToastResId(int messageResId) {
        showToast(getString(messageResId));
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToastResId(int messageResId) {
        showLongToast(getString(messageResId));
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Buttons are added with null listeners and dismiss the dialog when clicked. createAlertDialog
     * sets them again with its own listeners.
     */
    public AlertDialog.Builder createAlertDialogBuilder(int titleResId, int confirmButtonId, int cancelButtonId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleResId);

        if (confirmButtonId != 0) {
            builder.setPositiveButton(confirmButtonId, null);
        }

        if (cancelButtonId != 0) {
            builder.setNegativeButton(cancelButtonId, null);
        }

        return builder;
    }

    /**
     * Both buttons are set again here with listeners that run the given actions when these are not
     * null, replacing the builder's listener-less buttons. An iconResId of -1 skips the icon.
     */
    public AlertDialog createAlertDialog(int iconResId, int titleResId, int yesButtonId, int noButtonId, String message, ClickAction yesAction, ClickAction noAction) {
        AlertDialog.Builder alertDialogBuilder = createAlertDialogBuilder(titleResId, yesButtonId, noButtonId);
        alertDialogBuilder.setTitle(titleResId);
        if (iconResId != -1)
            alertDialogBuilder.setIcon(iconResId);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(yesButtonId, (dialog, which) -> {
            if (yesAction != null) {
                yesAction.execute();
            }
        });

        alertDialogBuilder.setNegativeButton(noButtonId, (dialog, id) -> {
            if (noAction != null)
                noAction.execute();
        });

        return alertDialogBuilder.create();
    }

    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static accessor that the inner receiver uses to read the listener from the outer activity.
     */
    static ConnectivityListener getConnectivityListener(YPYFragmentActivity instance) {
        return instance.connectivityListener;
    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }

    /**
     * On each connectivity broadcast, passes the current result of AppUtils.isOnline to the
     * listener when one is set.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (getConnectivityListener(YPYFragmentActivity.this) != null)
                getConnectivityListener(YPYFragmentActivity.this).onConnectivityChanged(AppUtils.isOnline(YPYFragmentActivity.this));
        }
    }
}
