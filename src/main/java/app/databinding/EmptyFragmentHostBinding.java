package app.databinding;

import Z2.c_2;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

public final class EmptyFragmentHostBinding extends FragmentHostBinding3 {

    public EmptyFragmentHostBinding(final c_2 bindingComponent, final View root,
            final FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, fragmentContainer
        );
    }

    @Override
    public final boolean E(final int variableId, final Object variable)  {
        return true;
    }

    @Override
    public final void r() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean u() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void w() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        super.B();
    }

    @Override
    public final boolean z(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    // dirty bits: 0x1 everything
    public long mDirtyFlags;
}
