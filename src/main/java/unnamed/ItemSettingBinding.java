package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;
import com.quaririx.deephousemusic.ypylibs.view.RippleLayout;

/**
 * Data binding for the item_setting layout, one row of the profile's settings list. The root is
 * the ripple frame.
 */
public class ItemSettingBinding extends ViewDataBinding {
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

    public ItemSettingBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.rippleView = (RippleLayout) root;
        this.rowContainer = root.findViewById(R.id.row_container);
        this.iconView = root.findViewById(R.id.icon_view);
        this.titleView = root.findViewById(R.id.title_view);
        this.chevronView = root.findViewById(R.id.chevron_view);
        this.dividerView = root.findViewById(R.id.divider_view);
    }
}
