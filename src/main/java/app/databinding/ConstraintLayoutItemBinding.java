/*
 * Binds no data into its ConstraintLayout; its only work is tracking whether a pass is pending, so
 * the data-binding framework can schedule rebinds or skip them.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding without variables: setVariable() returns true for any id and onFieldChange() returns false. VIEW_IDS maps
 * seven view ids to slots 1 to 7, while the constructor takes only the root layout.
 */
public final class ConstraintLayoutItemBinding extends ConstraintLayoutBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    /**
     * 0 means no pass is pending. Only invalidateAll() sets it, always to 1, and executeBindings()
     * resets it.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131364389, 1);
        VIEW_IDS.put(2131363289, 2);
        VIEW_IDS.put(2131363296, 3);
        VIEW_IDS.put(2131363290, 4);
        VIEW_IDS.put(2131363297, 5);
        VIEW_IDS.put(2131363291, 6);
        VIEW_IDS.put(2131363298, 7);
    }

    public ConstraintLayoutItemBinding(DataBindingComponent bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, constraintLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reading the long under the same lock the writers use avoids seeing a torn or stale
        // 64-bit value.
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        // No view is written; clearing the flag is the whole pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // The flag is set before requestRebind(), so hasPendingBindings() is true when the
        // scheduled pass runs.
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
