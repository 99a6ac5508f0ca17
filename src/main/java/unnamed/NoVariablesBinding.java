package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The members that the databinding compiler writes into each binding of a layout that declares
 * no variables and binds no observable fields (one dirty bit, set by invalidateAll and cleared
 * when the bindings execute), held here once for the hand-written bindings. The compiler does not
 * write this class itself.
 */
public abstract class NoVariablesBinding extends ViewDataBinding {
    /**
     * Starts dirty with every bit set, so hasPendingBindings is true until the first bindings
     * pass.
     */
    private long dirtyFlags = -1L;

    protected NoVariablesBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        // The lock guards the flag against executeBindings. requestRebind runs outside it.
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Accepts every id and does nothing with the value.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind. Clearing the flag ends hasPendingBindings.
            this.dirtyFlags = 0L;
        }
    }
}
