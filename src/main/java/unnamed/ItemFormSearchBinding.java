/*
 * Data binding for the search bar row, resolving its title, edit field, edit container and icon
 * from the view tree in one pass by index.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_form_search layout: the search bar of the detail lists.
 */
public class ItemFormSearchBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps each child id to its slot in the array that mapBindings fills. The array size passed
     * below must be one more than the highest slot.
     */
    private static final SparseIntArray viewIndexById;
    public final TextView tvTitle;
    public final EditText edSearch;
    public final View layoutEditSearch;
    public final ImageView imgSearch;

    static {
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_form_search_0
        viewIndexById.put(R.id.tv_title, 1);
        viewIndexById.put(R.id.ed_search, 2);
        viewIndexById.put(R.id.layout_edit_search, 3);
        viewIndexById.put(R.id.img_search, 4);
    }

    public ItemFormSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIndexById));
    }

    /**
     * Clearing the root's tag drops the layout marker mapBindings used. setRootTag then stores
     * this binding on root, and invalidateAll sets the single dirty bit so the first pending bind
     * runs.
     */
    private ItemFormSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvTitle = (TextView) bindings[1];
        this.edSearch = (EditText) bindings[2];
        this.layoutEditSearch = (LinearLayout) bindings[3];
        this.imgSearch = (ImageView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
