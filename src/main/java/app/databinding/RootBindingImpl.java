/*
 * Concrete GenericBindingBase with no variables. Its state is one dirtyFlags word that
 * invalidateAll sets and executeBindings clears, both under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Has no variables and two id-mapped views, so executeBindings() only clears the flags.
 */
public final class RootBindingImpl extends GenericBindingBase {

    /**
     * Two key-to-slot pairs, slots 1 and 2, put once when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364147, 1);
        sViewsWithIds.put(2131364148, 2);
    }

    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only while an invalidateAll has not yet been followed by executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A single value is enough because there are no per-variable bits.
            dirtyFlags = 1;
        }
        // Scheduled after the lock is released; the rebind ends in executeBindings.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Returns true for every id and stores nothing.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the word completes the rebind.
            this.dirtyFlags = 0;
        }
    }

    public RootBindingImpl(View root, int fieldCount, Object component) {
        // The arguments pass straight to the superclass unchanged.
        super(root, fieldCount, component);
    }
}
