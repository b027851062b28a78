/*
 * Concrete FragmentContainerBinding4 that tracks pending work with one long flag guarded by this
 * object's monitor. invalidateAll sets the flag to 1 and requests a rebind, and executeBindings
 * resets it.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;

/**
 * Has no bound variables, so executeBindings() only clears the flags and touches no view.
 */
public final class FragmentContainerBindingImpl extends FragmentContainerBinding4 {
    
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Every id is accepted and nothing is stored, because the class has no variable field.
        return true;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
        dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same monitor as the writes, because a plain long read is not
            // guaranteed atomic.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough, because a rebind here always means the same thing.
            dirtyFlags = 1;
        }
        // Requested outside the synchronized block; the scheduled rebind ends by clearing the
        // flag.
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        // No field is observed, so this never reports a change.
        return false;
    }
    
    public FragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root, FragmentContainerView container) {
        super(bindingComponent, root, container);
    }
    
}
