package unnamed;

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
public class FeatureHeaderBinding extends ViewDataBinding {
    public final BannerAdView adView;
    public final LinearLayout layoutContainer;
    public final TextView tvTitle;

    public FeatureHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.adView = root.findViewById(R.id.ad_view);
        this.layoutContainer = root.findViewById(R.id.layout_container);
        this.tvTitle = root.findViewById(R.id.tv_title);
    }
}
