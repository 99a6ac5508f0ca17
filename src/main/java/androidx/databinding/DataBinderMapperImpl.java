package androidx.databinding;

import android.view.View;

import com.quaririx.deephousemusic.R;

import unnamed.ItemHeaderDetailPodcastBinding;
import unnamed.ItemSettingBinding;

/**
 * The class the databinding compiler would generate: the binding for each layout inflated through
 * DataBindingUtil. Add a case for each such layout.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_setting:
                return new ItemSettingBinding(component, view);
            case R.layout.item_header_detail_podcast: // podcast
                return new ItemHeaderDetailPodcastBinding(component, view);
            default:
                return null;
        }
    }
}
