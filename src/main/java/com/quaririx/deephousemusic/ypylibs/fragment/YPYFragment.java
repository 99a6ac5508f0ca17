/*
 * Base fragment that inflates its view through a subclass-supplied ViewBinding and carries the
 * identity of the screen it was opened from: the id or tag of a target fragment, plus a screen
 * title. That identity comes from the arguments on first creation, or from the saved state after
 * re-creation. restoreState reads it, and onSaveInstanceState writes it back under the same three
 * keys. onActivityCreated calls loadData once per instance. closeFragmentWithTitle removes this
 * fragment, shows the target again and restores the target's title on the host activity.
 */
package com.quaririx.deephousemusic.ypylibs.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewbinding.ViewBinding;

import com.quaririx.deephousemusic.ypylibs.activity.YPYFragmentActivity;

public abstract class YPYFragment<T extends ViewBinding> extends Fragment {
    private boolean sticky;

    protected T binding;

    public abstract void loadData();

    public String fragmentName;
    public int fragmentId;

    public String screenName;

    private boolean keepState = false;

    public Bundle savedState;

    // When true, data is reloaded on start and when the activity is re-created
    private boolean refresh;
    /**
     * Set at the end of onActivityCreated, so onStart can tell whether identity restore and the
     * first load have already happened before it reloads.
     */
    private boolean activityCreated;
    /**
     * Guards the one-time restore and load in onActivityCreated; later calls on the same instance
     * only reload when refresh is set.
     */
    private boolean initialized;

    public void closeFragment(YPYFragmentActivity activity) {
        this.closeFragmentWithTitle(activity, true);
    }

    public void closeFragmentWithTitle(YPYFragmentActivity activity, boolean needChangeTitle) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            // The target is looked up before commit; if none is found, this fragment is still
            // removed but nothing is shown in its place.
            Fragment targetFragment = findTargetFragment(activity);
            if (targetFragment != null) {
                if (needChangeTitle) {
                    // The cast assumes the target is a YPYFragment; any exception here, including
                    // a failed cast, goes to the catch below, and the transaction is then never
                    // committed.
                    String targetName = ((YPYFragment) targetFragment).getScreenName();
                    if (!TextUtils.isEmpty(targetName)) {
                        activity.setActionBarTitle(targetName);
                    }
                }
                transaction.show(targetFragment);
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment findTargetFragment(FragmentActivity activity) {
        Fragment targetFragment = null;
        // A positive id takes precedence over the tag; with id 0 (what Bundle.getInt yields when
        // the key is absent) the tag is used, and with neither, null is returned.
        if (fragmentId > 0) {
            targetFragment = activity.getSupportFragmentManager()
                    .findFragmentById(fragmentId);
        } else if (!TextUtils.isEmpty(fragmentName)) {
            targetFragment = activity.getSupportFragmentManager()
                    .findFragmentByTag(fragmentName);
        }

        return targetFragment;
    }


    public String getScreenName() {
        return screenName;
    }

    protected abstract T createBinding(LayoutInflater inflater,
                                       ViewGroup container);

    public boolean shouldUseBackStack() {
        return false;
    }

    public boolean isSticky() {
        return sticky;
    }
    public boolean isKeepState() {
        return this.keepState;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initialized = true;
            // On first creation the identity comes from the arguments; after re-creation the saved
            // bundle is stored first, so restoreState sees savedState non-null and also restores
            // the action bar title.
            if (savedInstanceState == null) {
                this.restoreState(this.getArguments());
            } else {
                savedState = savedInstanceState;
                this.restoreState(savedState);
            }
            this.loadData();
        } else {
            if (refresh) {
                this.loadData();
            }
        }
        activityCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater, container);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // These keys must match those read in restoreState, since the saved bundle is passed
            // straight back into it on re-creation.
            outState.putInt("id_fragment", fragmentId);
            outState.putString("name_fragment", fragmentName);
            outState.putString("name_screen", screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start once onActivityCreated has run, but only when refresh is set.
        if (refresh && activityCreated) {
            this.loadData();
        }
    }

    public void onPrepare() {

    }

    public void onTabSelected(int position) {

    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }
    public void setKeepState(boolean value) {
        this.keepState = value;
    }

    public void restoreState(Bundle bundle) {
        if (bundle != null) {
            fragmentName = bundle.getString("name_fragment");
            fragmentId = bundle.getInt("id_fragment");
            screenName = bundle.getString("name_screen");
            // The title is pushed only after a saved-state restore, not for fresh arguments; the
            // host must be a YPYFragmentActivity for the cast to hold.
            if (savedState != null && getActivity() != null) {
                ((YPYFragmentActivity) getActivity()).setActionBarTitle(screenName);
            }
        }
    }

    public void onEnterScreen() {

    }

    public void onScreenHidden(boolean isLoadNewScreen) {
        // Leaving the screen always clears the keep-state flag, whatever isLoadNewScreen is;
        // subclasses overriding this must call super to keep that behaviour.
        setKeepState(false);
    }
}
