/*
 * Binds the fragment_profile layout, a NestedScrollView holding the account header, the sign-out
 * and delete buttons, the settings container and the version line. inflate builds the tree and
 * passes it to bind, which resolves each required child through find and hands the views to the
 * private constructor in parameter order. Unlike the list and search bindings, a missing view
 * stops binding with an exception naming the id, so every field is non-null once an instance
 * exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the fragment_profile layout: the account header, its sign-out and delete buttons, the
 * settings rows' container and the version line.
 */
public final class FragmentProfileBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final View loginRow;
    @NonNull
    public final ImageView avatarView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView memberBadgeView;
    @NonNull
    public final View accountActionsView;
    @NonNull
    public final View signedInContainer;
    @NonNull
    public final View signOutButton;
    @NonNull
    public final View deleteAccountButton;
    @NonNull
    public final LinearLayout settingsContainer;
    @NonNull
    public final TextView versionView;

    private FragmentProfileBinding(@NonNull NestedScrollView rootView, @NonNull View loginRow, @NonNull ImageView avatarView,
                                   @NonNull TextView titleView, @NonNull TextView subtitleView,
                                   @NonNull ImageView memberBadgeView, @NonNull View accountActionsView,
                                   @NonNull View signedInContainer, @NonNull View signOutButton,
                                   @NonNull View deleteAccountButton, @NonNull LinearLayout settingsContainer,
                                   @NonNull TextView versionView) {
        this.rootView = rootView;
        // scrollView and rootView are one object: the scrolling root itself is exposed under a
        // second name.
        this.scrollView = rootView;
        this.loginRow = loginRow;
        this.avatarView = avatarView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.memberBadgeView = memberBadgeView;
        this.accountActionsView = accountActionsView;
        this.signedInContainer = signedInContainer;
        this.signOutButton = signOutButton;
        this.deleteAccountButton = deleteAccountButton;
        this.settingsContainer = settingsContainer;
        this.versionView = versionView;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The sign-out and delete buttons carry the ids btn_sign_out and btn_delete_account, the ids
     * FragmentProfile.onClick compares.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // The argument order must match the constructor's parameters. Each find result is cast to
        // its parameter's type, so a view of another class fails here with ClassCastException.
        return new FragmentProfileBinding((NestedScrollView) rootView, find(rootView, R.id.login_row),
                find(rootView, R.id.avatar_view), find(rootView, R.id.title_view), find(rootView, R.id.subtitle_view),
                find(rootView, R.id.member_badge_view), find(rootView, R.id.account_actions_view),
                find(rootView, R.id.signed_in_container), find(rootView, R.id.btn_sign_out),
                find(rootView, R.id.btn_delete_account), find(rootView, R.id.settings_container),
                find(rootView, R.id.version_view));
    }

    /**
     * Looks up id among rootView's children and throws NullPointerException with the resource name
     * when it is absent. For example, a layout without btn_sign_out fails with a message ending in
     * id/btn_sign_out.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
