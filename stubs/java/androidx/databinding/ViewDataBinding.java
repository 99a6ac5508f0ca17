// Stand-in for androidx.databinding.ViewDataBinding (androidx.databinding:databinding-runtime), which no registry
// here serves. Only the constructor and getRoot(); the bindings here are written by hand.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
