package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binding with no variables. DEF_mDirtyFlags (0) marks the clean state for r() and u().
 */
public final class FragmentHostBindingImpl extends FragmentContainerBinding5 {

    public long mDirtyFlags;

    @Override
    public final boolean E(final int variableId, final Object value) {
        return true;
    }

    @Override
    public final void r() {
        synchronized (this) {

            mDirtyFlags = DEF_mDirtyFlags;
        }
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            return this.mDirtyFlags != DEF_mDirtyFlags;
        }
    }

    @Override
    public final void w() {
        // Flags start at 0 and the constructor does not call w(). u() stays false until w() sets
        // bit 0.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.B();
    }

    @Override
    public final boolean z(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    public FragmentHostBindingImpl(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }

    private final static long DEF_mDirtyFlags = 0L;
}
