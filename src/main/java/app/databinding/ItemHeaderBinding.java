/*
 * Binds nothing into the header's views; it keeps a pending-pass flag for the data-binding
 * framework and publishes a table of three view ids.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Header binding with no variables or observed fields. Its dirty state is the single bit set by
 * invalidateAll(). VIEW_IDS maps three view ids to slots 1 to 3.
 */
public final class ItemHeaderBinding extends GenericBindingBase {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131363339, 1);
        VIEW_IDS.put(2131364507, 2);
        VIEW_IDS.put(2131364506, 3);
    }

    /**
     * Passes its arguments to GenericBindingBase unchanged.
     */
    public ItemHeaderBinding(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Locked like the writers, so a 64-bit flag written on another thread is read whole.
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        // The pass writes no view; resetting the flag is all it does.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The rebind is requested after the flag is set, so the scheduled pass sees work pending.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return true;
    }
}
