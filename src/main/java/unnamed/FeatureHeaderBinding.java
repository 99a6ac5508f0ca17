/*
 * Data binding for item_header_feature with no variables. Its public constructor walks the
 * inflated tree once into a four-slot array, and the private constructor keeps the banner, the
 * section container and the title. The slot numbers in viewIndexById must match the array indices
 * cast in the private constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaririx.deephousemusic.R;
import com.yandex.mobile.ads.banner.BannerAdView;

/**
 * Binding for the item_header_feature layout, the Live tab's header: a banner, the top sections
 * and the title of the station list.
 */
public class FeatureHeaderBinding extends NoVariablesBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexById;
    public final BannerAdView adView;
    public final LinearLayout layoutContainer;
    public final TextView tvTitle;

    static {
        // Each id maps to the array slot where its view is stored.
        viewIndexById = new SparseIntArray();
        // slot 0 is the root, tagged layout/item_header_feature_0
        viewIndexById.put(R.id.ad_view, 1);
        viewIndexById.put(R.id.layout_container, 2);
        viewIndexById.put(R.id.tv_title, 3);
    }

    public FeatureHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the slot count: the root plus the three views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexById));
    }

    private FeatureHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.adView = (BannerAdView) bindings[1];
        this.layoutContainer = (LinearLayout) bindings[2];
        this.tvTitle = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
