/*
 * Wraps the inflated fragment_audius_combined layout, whose root is a NestedScrollView, and
 * exposes only that root, with no child views looked up. Callers reach the root through inflate or
 * bind, and both end in the same cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.quaririx.deephousemusic.R;

/**
 * View binding of fragment_audius_combined; the screen finds its views by id itself.
 */
public final class AudiusCombinedBinding implements ViewBinding {
    private final NestedScrollView rootView;

    private AudiusCombinedBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static AudiusCombinedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation is always detached, and the root is added to the parent only when asked; with
        // attachToParent true, a null parent throws.
        View root = inflater.inflate(R.layout.fragment_audius_combined, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudiusCombinedBinding bind(View rootView) {
        return new AudiusCombinedBinding((NestedScrollView) rootView);
    }
}
