/*
 * Data binding for one settings row: a RippleLayout root wrapping a row with an icon, title,
 * chevron and divider, all mapped by index in one pass.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.view.RippleLayout;

/**
 * Data binding for the item_setting layout, one row of the profile's settings list. The root is
 * the ripple frame.
 */
public class ItemSettingBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * The children take slots 1 to 5 and the root takes slot 0, so 6 slots are requested.
     */
    private static final SparseIntArray viewIndexById;
    @NonNull
    public final RippleLayout rippleView;
    @NonNull
    public final View rowContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView chevronView;
    @NonNull
    public final View dividerView;

    static {
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_setting_0
        viewIndexById.put(R.id.row_container, 1);
        viewIndexById.put(R.id.icon_view, 2);
        viewIndexById.put(R.id.title_view, 3);
        viewIndexById.put(R.id.chevron_view, 4);
        viewIndexById.put(R.id.divider_view, 5);
    }

    public ItemSettingBinding(DataBindingComponent bindingComponent, View root) {
        // A view of another class than expected in any slot fails in the private constructor's
        // casts with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexById));
    }

    private ItemSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Unlike the other bindings here, the root is kept as a field, so rippleView and getRoot()
        // return the same view.
        this.rippleView = (RippleLayout) bindings[0];
        this.rowContainer = (LinearLayout) bindings[1];
        this.iconView = (ImageView) bindings[2];
        this.titleView = (TextView) bindings[3];
        this.chevronView = (ImageView) bindings[4];
        this.dividerView = (View) bindings[5];
        // Clears the layout tag mapBindings read from the root. setRootTag then records this
        // binding on the root, and invalidateAll marks it dirty for its first bind.
        this.rippleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
