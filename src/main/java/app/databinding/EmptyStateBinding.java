package app.databinding;

import android.view.View;

/**
 * No variables or observed fields: E() accepts every id with true, z() always returns false, and
 * the only dirty bit is 1, set by w() and cleared by r().
 */
public final class EmptyStateBinding extends GenericBindingBase {
    public long dirtyFlags;

    public EmptyStateBinding(View view, int localFieldCount, Object bindingComponent) {
        super(view, localFieldCount, bindingComponent);
    }

    @Override
    public final void r() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void w() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        B();
    }

    @Override
    public final boolean z(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean E(int variableId, Object value) {
        return true;
    }
}
