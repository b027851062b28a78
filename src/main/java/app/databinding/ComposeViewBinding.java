package app.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;

/**
 * No variables or observed fields. Its dirty state is the single bit set by w() and cleared by
 * r(), and E() returns true for any id.
 */
public final class ComposeViewBinding extends ComposeBinding2 {
    public long dirtyFlags;

    public ComposeViewBinding(Z2.c_2 bindingComponent, View view, ComposeView composeView) {
        super(bindingComponent, view, composeView);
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
