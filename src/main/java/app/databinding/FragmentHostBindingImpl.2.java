package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binds no variables, so the dirty bit only records that a rebind was requested.
 */
public final class FragmentHostBindingImpl extends FragmentHostBinding {

    public long mDirtyFlags;

    public FragmentHostBindingImpl(Z2.c_2 bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, fragmentContainer);
    }


    /**
     * Nothing to write to views; clearing the flags makes u() report no pending work.
     */
    @Override
    public final void r() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Returns true for every id and stores nothing.
     */
    @Override
    public final boolean E(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 keeps u() true until r() clears it.
     */
    @Override
    public final void w() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        B();
    }

    @Override
    public final boolean z(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
