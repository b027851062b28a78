package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.view.View;

/**
 * The binding of fragment_ride_mode_bottom_sheet. The layout binds no variables and no views of its
 * own (the ride-mode sheet draws its content in Compose), so like EmptyStateBinding it holds only
 * the root: setVariable() accepts every id with true, onFieldChange() returns false, and the only
 * dirty bit is 1, set by invalidateAll() and cleared by executeBindings().
 */
public final class ActionCardBinding2 extends ViewDataBinding {
    public long dirtyFlags = -1L;

    public ActionCardBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, the root, whose layout tag is cleared once it is bound.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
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
