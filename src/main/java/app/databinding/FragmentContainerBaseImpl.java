package app.databinding;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Has no bound variables, so r() only clears the flags.
 */
public final class FragmentContainerBaseImpl extends FragmentContainerBase {
    
    public long dirtyFlags;
    
    @Override
    public final boolean E(int fieldId, Object value) {
        // Every field id is accepted and its value dropped.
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
            // Overwrites rather than ORs. One bit marks a pending pass.
            dirtyFlags = 1;
        }
        B();
    }
    
    @Override
    public final boolean z(int id, int index, Object value) {
        return false;
    }
    
    public FragmentContainerBaseImpl(Z2.c_2 bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }
    
}
