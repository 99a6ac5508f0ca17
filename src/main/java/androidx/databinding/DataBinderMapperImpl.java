package androidx.databinding;

import android.view.View;

import com.quaririx.deephousemusic.R;

import unnamed.FeatureHeaderBinding;
import unnamed.ItemFormSearchBinding;
import unnamed.ItemHeaderDetailPodcastBinding;
import unnamed.ItemSettingBinding;
import unnamed.LibraryHeaderBinding;
import unnamed.RadioTitleHeaderBinding;

/**
 * The class the databinding compiler would generate: the binding for each layout inflated through
 * DataBindingUtil. Add a case for each such layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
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
            // podcast
            case R.layout.item_header_detail_podcast:
                return new ItemHeaderDetailPodcastBinding(component, view);
            default:
                return null;
        }
    }

    /** No layout here is a merge layout bound over several roots. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** DataBindingUtil.bind(View) reads the layout from the root's tag; no caller binds that way. */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /** No layout declares a variable, so there are no BR ids. */
    @Override
    public String convertBrIdToString(int brId) {
        return null;
    }
}
