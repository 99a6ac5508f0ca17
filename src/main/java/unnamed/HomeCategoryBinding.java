/*
 * Binds a home category layout's views for data binding and passes them to the
 * RadioTitleHeaderBinding superclass. A static table maps seven view ids to slots 1 to 7 of an
 * eight-slot bindings array, which the public constructor fills through mapBindings. The private
 * constructor casts each slot to its view type, with slot 0 cast as the LinearLayout. The binding
 * holds no variables, so executeBindings only clears the dirty flags that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.quaririx.deephousemusic.R;

public class HomeCategoryBinding extends RadioTitleHeaderBinding {
    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    /**
     * A nonzero value means a rebind is pending; it is read and written only under
     * synchronized(this).
     */
    private long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag in use, because there are no variables; requestRebind then
            // schedules executeBindings.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static {
        // Each value is an index into the bindings array, and the private constructor casts that
        // index to a set view class, so changing a number here requires changing the matching
        // cast.
        viewIndexById = new SparseIntArray();
        viewIndexById.put(R.id.category_grid, 1);
        viewIndexById.put(R.id.btn_genre, 2);
        viewIndexById.put(R.id.btn_tags, 3);
        viewIndexById.put(R.id.layout_root, 4);
        viewIndexById.put(R.id.tv_title, 5);
        viewIndexById.put(R.id.layout_ripple_more, 6);
        viewIndexById.put(R.id.recycler_view, 7);
    }

    public HomeCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots hold the seven mapped ids plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIndexById));
    }

    private HomeCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange ignoring all
        // changes.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[2], (MaterialCardView) bindings[3], (ConstraintLayout) bindings[1], (LinearLayout) bindings[0], (MaterialButton) bindings[6], (RelativeLayout) bindings[4], (RecyclerView) bindings[7], (AppCompatTextView) bindings[5]);
        // Setting all bits first means invalidateAll then narrows the flags to 1 and requests the
        // first rebind.
        this.dirtyFlags = -1L;
        // The tag on rootView is cleared before setRootTag records this binding on root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id, so callers see any variable as accepted, although nothing is
        // stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flags makes hasPendingBindings return false
            // until the next invalidateAll.
            this.dirtyFlags = 0L;
        }
    }
}
