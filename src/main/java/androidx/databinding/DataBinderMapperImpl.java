package androidx.databinding;

import android.view.View;

/**
 * The class the databinding compiler would generate: the binding for each layout inflated through
 * DataBindingUtil. Add a case for each such layout.
 */
public class DataBinderMapperImpl {

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            default:
                return null;
        }
    }
}
