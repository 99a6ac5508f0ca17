package unnamed;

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
 */
public class RadioTitleHeaderBinding extends ViewDataBinding {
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

    public RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.tvTitle = root.findViewById(R.id.tv_title);
        this.tvSeeMore = root.findViewById(R.id.tv_see_more);
        this.btnLeft = root.findViewById(R.id.btn_left);
        this.btnRight = root.findViewById(R.id.btn_right);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.btnGenre = null;
        this.btnTags = null;
        this.categoryGrid = null;
        this.layoutRippleMore = null;
        this.layoutRoot = null;
    }

    protected RadioTitleHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                      MaterialCardView btnGenre, MaterialCardView btnTags,
                                      ConstraintLayout categoryGrid, LinearLayout layoutContainer,
                                      MaterialButton layoutRippleMore, RelativeLayout layoutRoot,
                                      RecyclerView recyclerView, AppCompatTextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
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
