/*
 * Concrete LinearContainerBinding whose only state is the dirtyFlags word. invalidateAll sets it
 * and requests a rebind, hasPendingBindings reads it and executeBindings clears it, each while
 * holding this object's monitor.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Has no bound variables, so executeBindings() only clears the flags.
 */
public final class LinearContainerBindingImpl extends LinearContainerBinding {
    
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Returns true for any id and stores nothing, because there is no variable here.
        return true;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
        // Clearing is all the rebind does, because no view takes a bound value.
        dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock, because a long is not guaranteed to be read atomically without
            // it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Any nonzero value keeps hasPendingBindings() true.
            dirtyFlags = 1;
        }
        // Called after the lock is released; the rebind it schedules ends in executeBindings.
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        // The local field count is 0, so there is never an observed field to react to.
        return false;
    }
    
    public LinearContainerBindingImpl(DataBindingComponent bindingComponent, View root, LinearLayout layout) {
        super(bindingComponent, root, layout);
    }
    
}
