/*
 * Binds a layout that exposes only a fragment container and has no variables. Its binding work
 * comes down to one dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class EmptyFragmentHostBinding extends FragmentHostBinding3 {

    public EmptyFragmentHostBinding(final DataBindingComponent bindingComponent, final View root,
            final FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, fragmentContainer
        );
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable)  {
        // Returns true for every variable id but stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // mDirtyFlags starts at zero, so this stays false until invalidateAll runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // The flag set just above keeps hasPendingBindings true until the requested pass runs
        // executeBindings.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    // dirty bits: 0x1 everything
    public long mDirtyFlags;
}
