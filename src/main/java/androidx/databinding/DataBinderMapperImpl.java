package androidx.databinding;

import android.view.View;

import com.quaririx.deephousemusic.R;

import unnamed.FeatureHeaderBinding;
import unnamed.ItemFormSearchBinding;
import unnamed.ItemSettingBinding;
import unnamed.LibraryHeaderBinding;
import unnamed.RadioTitleHeaderBinding;

/**
 * The class the databinding compiler would generate: the binding for each layout inflated through
 * DataBindingUtil. Add a case for each such layout.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_setting:
                return new ItemSettingBinding(component, view);
            // radio: main screen and radio tabs
            case R.layout.item_header_feature:
                return new FeatureHeaderBinding(component, view);
            case R.layout.item_header_radio_title:
                return new RadioTitleHeaderBinding(component, view);
            case R.layout.item_header_library:
                return new LibraryHeaderBinding(component, view);
            case R.layout.item_form_search:
                return new ItemFormSearchBinding(component, view);
            default:
                return null;
        }
    }
}
