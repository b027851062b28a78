package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Has no bound variables, so r() only clears the flags.
 */
public final class LinearContainerBindingImpl extends LinearContainerBinding {
    
    public long dirtyFlags;
    
    @Override
    public final boolean E(int fieldId, Object value) {
        // Any field id returns true and the value is dropped.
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
            // Overwrites rather than ORs. Any nonzero value keeps u() true.
            dirtyFlags = 1;
        }
        B();
    }
    
    @Override
    public final boolean z(int id, int index, Object value) {
        return false;
    }
    
    public LinearContainerBindingImpl(Z2.c_2 bindingComponent, View root, LinearLayout layout) {
        super(bindingComponent, root, layout);
    }
    
}
