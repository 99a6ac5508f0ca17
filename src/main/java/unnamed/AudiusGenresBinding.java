/*
 * Inflates or wraps fragment_audius_genres and holds its FrameLayout root plus four child views:
 * an empty-state container, an error text, a progress bar and the list. inflate passes false to
 * the inflater and adds the root to the parent afterwards. Both paths then meet in bind, which
 * looks each child up by id under the root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaririx.deephousemusic.R;

/**
 * View binding of fragment_audius_genres.
 */
public final class AudiusGenresBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout emptyStateContainer;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;

    private AudiusGenresBinding(FrameLayout rootView, LinearLayout emptyStateContainer, TextView errorText,
                                ProgressBar progressBar, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyStateContainer = emptyStateContainer;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static AudiusGenresBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating detached and then calling addView gives bind the same root either way; with
        // attachToParent true, a null parent throws.
        View root = inflater.inflate(R.layout.fragment_audius_genres, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AudiusGenresBinding bind(View rootView) {
        // findChildViewById returns null for an id that is absent from the layout, so such a field
        // stays null; a root that is not a FrameLayout throws ClassCastException here.
        return new AudiusGenresBinding((FrameLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.empty_state_container),
                ViewBindings.findChildViewById(rootView, R.id.error_text),
                ViewBindings.findChildViewById(rootView, R.id.progress_bar),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view));
    }
}
