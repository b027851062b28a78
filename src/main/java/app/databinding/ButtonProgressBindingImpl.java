/*
 * Concrete ButtonProgressBinding without variables, so rebinding comes down to moving dirtyFlags
 * between 1 and 0 under this object's monitor. invalidateAll sets the flag and asks
 * ViewDataBinding to schedule a rebind. executeBindings, reached from that rebind, clears it, and
 * hasPendingBindings reports it in between.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ButtonProgressBindingImpl extends ButtonProgressBinding {
    
    /**
     * Five key-to-slot pairs with slots 1 to 5, put once in the static initializer below.
     */
    public static final SparseIntArray sViewsWithIds;
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362747, 1);
        sViewsWithIds.put(2131362745, 2);
        sViewsWithIds.put(2131362750, 3);
        sViewsWithIds.put(2131363856, 4);
        sViewsWithIds.put(2131363858, 5);
    }
    
    public long dirtyFlags;
    
    @Override
    public final boolean setVariable(int fieldId, Object value) {
        // Accepts any id and keeps nothing, since there is no variable to assign.
        return true;
    }
    
    @Override
    public final void executeBindings() {
        synchronized (this) {
        // Only resets the flag, because no view value is computed from state.
        dirtyFlags = 0;
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags is a long, whose plain reads are not guaranteed atomic, so the read is
            // taken under the same monitor as the writes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings() true until executeBindings() clears the flags.
            dirtyFlags = 1;
        }
        // Called outside the lock, so scheduling does not run while the monitor is held.
        requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(int id, Object value, int index) {
        // Nothing is observed, since the superclass passes a local field count of 0.
        return false;
    }
    
    public ButtonProgressBindingImpl(DataBindingComponent bindingComponent, View root, TextView titleView, TextView subtitleView, Button actionButton, ProgressBar progressBar) {
        super(bindingComponent, root, titleView, subtitleView, actionButton, progressBar);
    }
    
}
