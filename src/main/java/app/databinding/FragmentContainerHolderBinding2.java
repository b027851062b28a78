/*
 * Concrete binding for the second fragment-container layout, which has no variables or
 * expressions. Its only state is a dirty flag: invalidateAll sets it and requests a rebind,
 * hasPendingBindings reports whether it is set, and executeBindings clears it without touching any
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;

public final class FragmentContainerHolderBinding2 extends FragmentContainerBinding2  {

    /**
     * Set to 0x1 by invalidateAll and reset to 0 by executeBindings, always under the instance
     * lock.
     */
    public long mDirtyFlags;

    public FragmentContainerHolderBinding2(DataBindingComponent bindingComponent, View root,
            FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, fragmentContainer
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts every variable id without storing anything, so setVariable on this binding never
        // returns false.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
