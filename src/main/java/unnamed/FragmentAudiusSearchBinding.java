/*
 * Holds typed references to the views of the fragment_audius_search layout: a search field, two
 * progress bars, the results list and a message line, all found once under a LinearLayout root.
 * inflate builds the view tree and passes it to bind. bind looks up each child by id and passes
 * the views to the private constructor, so callers reach them through the public final fields
 * instead of repeated lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaririx.deephousemusic.R;

/**
 * View binding of fragment_audius_search.
 */
public final class FragmentAudiusSearchBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText editSearch;
    public final ProgressBar progressBar;
    public final ProgressBar progressLoadMore;
    public final RecyclerView recyclerView;
    public final TextView tvMessage;

    private FragmentAudiusSearchBinding(LinearLayout rootView, EditText editSearch, ProgressBar progressBar,
                                        ProgressBar progressLoadMore, RecyclerView recyclerView, TextView tvMessage) {
        this.rootView = rootView;
        this.editSearch = editSearch;
        this.progressBar = progressBar;
        this.progressLoadMore = progressLoadMore;
        this.recyclerView = recyclerView;
        this.tvMessage = tvMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the parent still supplies layout params, then adds the root
     * itself when asked. parent must be non-null whenever attachToParent is true, or addView
     * throws a NullPointerException.
     */
    public static FragmentAudiusSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_audius_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException. A child id that the
     * layout lacks gives null from findChildViewById, and that null is stored in its field without
     * a check.
     */
    public static FragmentAudiusSearchBinding bind(View rootView) {
        return new FragmentAudiusSearchBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.edit_search),
                ViewBindings.findChildViewById(rootView, R.id.progress_bar),
                ViewBindings.findChildViewById(rootView, R.id.progress_load_more),
                ViewBindings.findChildViewById(rootView, R.id.recycler_view),
                ViewBindings.findChildViewById(rootView, R.id.tv_message));
    }
}
