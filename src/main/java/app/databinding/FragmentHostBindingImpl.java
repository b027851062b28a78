package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binding with no variables. DEF_mDirtyFlags (0) marks the clean state for executeBindings() and hasPendingBindings().
 */
public final class FragmentHostBindingImpl extends FragmentContainerBinding5 {

    public long mDirtyFlags;

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {

            mDirtyFlags = DEF_mDirtyFlags;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != DEF_mDirtyFlags;
        }
    }

    @Override
    public final void invalidateAll() {
        // Flags start at 0 and the constructor does not call invalidateAll(). hasPendingBindings() stays false until invalidateAll() sets
        // bit 0.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public FragmentHostBindingImpl(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }

    private final static long DEF_mDirtyFlags = 0L;
}
