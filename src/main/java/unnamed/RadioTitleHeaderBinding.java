package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaririx.deephousemusic.R;

/**
 * Binding for the item_header_radio_title layout: a section title with "see more" over a
 * horizontal list.
 */
public class RadioTitleHeaderBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvSeeMore;
    public final View btnLeft;
    public final View btnRight;
    public final RecyclerView recyclerView;

    public RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvSeeMore = root.findViewById(R.id.tv_see_more);
        this.btnLeft = root.findViewById(R.id.btn_left);
        this.btnRight = root.findViewById(R.id.btn_right);
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }
}
