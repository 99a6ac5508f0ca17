package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_radio_title layout: a section title with "see more" over a
 * horizontal list. HomeCategoryBinding binds a category header through it as well, with the fields of that
 * layout (btnGenre, btnTags, categoryGrid, layoutRippleMore, layoutRoot); each layout leaves the other's null.
 * rootView is the root layout of either.
 */
public class RadioTitleHeaderBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    public final LinearLayout rootView;
    public final TextView tvTitle;
    public final TextView tvSeeMore;
    public final View btnLeft;
    public final View btnRight;
    public final RecyclerView recyclerView;
    public final MaterialCardView btnGenre;
    public final MaterialCardView btnTags;
    public final ConstraintLayout categoryGrid;
    public final MaterialButton layoutRippleMore;
    public final RelativeLayout layoutRoot;

    static {
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indices cast in the private constructor.
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_header_radio_title_0
        viewIndexById.put(R.id.tv_title, 1);
        viewIndexById.put(R.id.tv_see_more, 2);
        viewIndexById.put(R.id.btn_left, 3);
        viewIndexById.put(R.id.btn_right, 4);
        viewIndexById.put(R.id.recycler_view, 5);
    }

    public RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 6 is the root plus the five ids above; mapBindings fills an array of that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexById));
    }

    private RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the layout has no variables to observe.
        super(bindingComponent, root, 0);
        this.rootView = (LinearLayout) bindings[0];
        this.tvTitle = (TextView) bindings[1];
        this.tvSeeMore = (TextView) bindings[2];
        this.btnLeft = (View) bindings[3];
        this.btnRight = (View) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        // These views exist only in the category layout and stay null for this one.
        this.btnGenre = null;
        this.btnTags = null;
        this.categoryGrid = null;
        this.layoutRippleMore = null;
        this.layoutRoot = null;
        // The root's layout tag is cleared once the views are mapped, and setRootTag then stores
        // this binding on the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * For HomeCategoryBinding: it passes its own layout's views, with tvTitle as an
     * AppCompatTextView. tvSeeMore, btnLeft and btnRight stay null there.
     */
    protected RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      MaterialCardView btnGenre, MaterialCardView btnTags,
                                      ConstraintLayout categoryGrid, LinearLayout rootView,
                                      MaterialButton layoutRippleMore, RelativeLayout layoutRoot,
                                      RecyclerView recyclerView, AppCompatTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.btnGenre = btnGenre;
        this.btnTags = btnTags;
        this.categoryGrid = categoryGrid;
        this.layoutRippleMore = layoutRippleMore;
        this.layoutRoot = layoutRoot;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
        this.tvSeeMore = null;
        this.btnLeft = null;
        this.btnRight = null;
    }
}
