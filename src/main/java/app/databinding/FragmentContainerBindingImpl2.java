package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binds no variables, so the dirty bit only records that a rebind was requested.
 */
public final class FragmentContainerBindingImpl2 extends FragmentContainerBinding6 {

    public long mDirtyFlags;

    public FragmentContainerBindingImpl2(DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, fragmentContainer);
    }


    /**
     * Nothing to write to views; clearing the flags makes hasPendingBindings() report no pending work.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 keeps hasPendingBindings() true until executeBindings() clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
