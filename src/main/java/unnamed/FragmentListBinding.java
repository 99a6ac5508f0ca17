/*
 * Gives typed access to the views of the fragment_recyclerview layout under a FrameLayout root.
 * inflate creates the tree and passes it to bind, which wraps the root; the constructor then
 * resolves every child with findViewById, so the fields are filled once and stay fixed.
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

import com.quaririx.deephousemusic.R;

/**
 * Binding for the fragment_recyclerview layout, the list screen of XRadioListFragment: an optional
 * header above the list, the list with its empty text and progress.
 */
public final class FragmentListBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutHeader;
    public final FrameLayout listContainer;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final ProgressBar progressBar;

    /**
     * findViewById searches the root and its descendants, so an id not present in the layout
     * leaves its field null rather than failing here.
     */
    private FragmentListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.layoutContent = rootView.findViewById(R.id.layout_content);
        this.layoutHeader = rootView.findViewById(R.id.layout_header);
        this.listContainer = rootView.findViewById(R.id.list_container);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.progressBar = rootView.findViewById(R.id.progress_bar);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentListBinding bind(View rootView) {
        return new FragmentListBinding((FrameLayout) rootView);
    }

    /**
     * Passes a null parent and false, so the root takes no layout params from a container until a
     * caller adds it somewhere.
     */
    public static FragmentListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; adding the root afterwards keeps the parent's layout params while
     * the binding wraps the root, not the parent. parent must be non-null when attachToParent is
     * true.
     */
    public static FragmentListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
