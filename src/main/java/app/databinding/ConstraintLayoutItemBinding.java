package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding without variables: E() returns true for any id and z() returns false. VIEW_IDS maps
 * seven view ids to slots 1 to 7, while the constructor takes only the root layout.
 */
public final class ConstraintLayoutItemBinding extends ConstraintLayoutBinding {
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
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

    public ConstraintLayoutItemBinding(Z2.c_2 bindingComponent, View view, ConstraintLayout constraintLayout) {
        super(bindingComponent, view, constraintLayout);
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
    public final void r() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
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
