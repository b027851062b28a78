package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Binding over a lone FragmentContainerView with no variables. Its flags only record whether w()
 * has run since the last r().
 */
public final class FragmentHostBinding extends FragmentContainerRoot {

    public long mDirtyFlags;

    public FragmentHostBinding(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }

    @Override
    public final boolean E(final int variableId, final Object value) {
        return true;
    }

    @Override
    public final void r() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void w() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.B();
    }

    @Override
    public final boolean z(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }
}
