package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_toolbar layout: the toolbar and its title.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;
    @NonNull
    public final TextView tvTitle;

    private ToolbarBinding(@NonNull Toolbar rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        // A missing title fails here with the resource's name, instead of failing later when it is
        // used.
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
        }
        // The layout's root must be a Toolbar; any other root type throws ClassCastException.
        return new ToolbarBinding((Toolbar) rootView, tvTitle);
    }
}
