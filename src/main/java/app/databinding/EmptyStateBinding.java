package app.databinding;

import android.view.View;

/**
 * No variables or observed fields: setVariable() accepts every id with true, onFieldChange() always
 * returns false, and the only dirty bit is 1, set by invalidateAll() and cleared by executeBindings().
 */
public final class EmptyStateBinding extends GenericBindingBase {
    public long dirtyFlags;

    public EmptyStateBinding(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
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
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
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
