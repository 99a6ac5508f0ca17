/*
 * Holds typed references to the views of the activity_sign_in layout so an activity can reach them
 * without its own lookups. inflate builds the layout and hands the root to bind, and bind looks up
 * each view by ID. A lookup fails at once with a NullPointerException naming the first absent ID.
 * The toolbar is wrapped in its own ToolbarBinding rather than kept as a plain view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.quaririx.deephousemusic.R;

/**
 * Binding for the activity_sign_in layout.
 */
public final class ActivitySignInBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout layoutRoot;
    @NonNull
    public final ToolbarBinding toolbarLayout;
    @NonNull
    public final View layoutContent;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final EditText edtEmail;
    @NonNull
    public final EditText edtPassword;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final View divider;
    @NonNull
    public final SignInButton signInButton;
    @NonNull
    public final TextView tvPolicy;
    @NonNull
    public final TextView tvTos;

    private ActivitySignInBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbarLayout,
                                  @NonNull View layoutContent, @NonNull TextView tvHeader, @NonNull TextView tvDescription,
                                  @NonNull EditText edtEmail, @NonNull EditText edtPassword, @NonNull Button btnLogin,
                                  @NonNull View divider, @NonNull SignInButton signInButton, @NonNull TextView tvPolicy,
                                  @NonNull TextView tvTos) {
        this.rootView = rootView;
        this.layoutRoot = rootView;
        this.toolbarLayout = toolbarLayout;
        this.layoutContent = layoutContent;
        this.tvHeader = tvHeader;
        this.tvDescription = tvDescription;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.btnLogin = btnLogin;
        this.divider = divider;
        this.signInButton = signInButton;
        this.tvPolicy = tvPolicy;
        this.tvTos = tvTos;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout params; when
        // asked, the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignInBinding bind(@NonNull View rootView) {
        // The toolbar is looked up first and bound separately, so a missing toolbar fails before
        // any other lookup.
        View toolbar = find(rootView, R.id.my_toolbar);
        // Arguments follow the constructor order, and find infers each view type from its
        // parameter. An ID whose view has another type therefore throws ClassCastException here,
        // and so does a root that is not a RelativeLayout.
        return new ActivitySignInBinding((RelativeLayout) rootView, ToolbarBinding.bind(toolbar),
                find(rootView, R.id.layout_content), find(rootView, R.id.tv_header), find(rootView, R.id.tv_description),
                find(rootView, R.id.edt_email), find(rootView, R.id.edt_password), find(rootView, R.id.btnLogin),
                find(rootView, R.id.divider), find(rootView, R.id.sign_in_button), find(rootView, R.id.tv_policy),
                find(rootView, R.id.tv_tos));
    }

    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // The message carries the resource name in package:id/name form, which shows which
            // view the layout lacks.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }
}
