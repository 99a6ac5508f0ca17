package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_form_search layout: the search bar of the detail lists.
 */
public class ItemFormSearchBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final EditText edSearch;
    public final View layoutEditSearch;
    public final ImageView imgSearch;

    public ItemFormSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.edSearch = root.findViewById(R.id.ed_search);
        this.layoutEditSearch = root.findViewById(R.id.layout_edit_search);
        this.imgSearch = root.findViewById(R.id.img_search);
    }
}
