package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Has no bound variables, so r() only clears the flags and touches no view.
 */
public final class FragmentContainerBindingImpl extends FragmentContainerBinding4 {
    
    public long dirtyFlags;
    
    @Override
    public final boolean E(int fieldId, Object value) {
        // Every field id is accepted and its value ignored.
        return true;
    }
    
    @Override
    public final void r() {
        synchronized (this) {
        dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean u() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void w() {
        synchronized (this) {
            // Overwrites rather than ORs. One bit is enough to mark a pending pass.
            dirtyFlags = 1;
        }
        B();
    }
    
    @Override
    public final boolean z(int id, int index, Object value) {
        return false;
    }
    
    public FragmentContainerBindingImpl(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }
    
}
