/*
 * Concrete binding that binds no data to its two buttons, image button, image view and three text
 * views. The views go straight to the superclass. Its only state is one flag word, which
 * invalidateAll() raises and executeBindings() clears. Nothing is observed and no variable is
 * stored, so a rebind changes no view.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding with no variables: the views arrive through the constructor, and executeBindings() only clears the
 * flags.
 */
public final class ActionButtonsBinding extends ActionCardBinding {

    // View ids mapped to their index in the bound views array
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0, and the constructor never calls invalidateAll(), so hasPendingBindings() stays
     * false until invalidateAll() sets it to 1.
     */
    public long mDirtyFlags;

    static {
        // The ids fill indices 1 through 9; no id is listed for index 0.
        sViewsWithIds.put(2131364225, 1);
        sViewsWithIds.put(2131362630, 2);
        sViewsWithIds.put(2131362633, 3);
        sViewsWithIds.put(2131362629, 4);
        sViewsWithIds.put(2131362632, 5);
        sViewsWithIds.put(2131363735, 6);
        sViewsWithIds.put(2131362298, 7);
        sViewsWithIds.put(2131362266, 8);
        sViewsWithIds.put(2131362644, 9);
    }

    public ActionButtonsBinding(DataBindingComponent bindingComponent, View root, Button secondaryButton, ImageButton closeButton, ImageView iconView, TextView titleText, TextView bodyText, TextView footnoteText, Button primaryButton) {
        super(bindingComponent, root, secondaryButton, closeButton, iconView, titleText, bodyText, footnoteText, primaryButton);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Reports success for every variable id but stores nothing, so setting any variable
        // returns true and has no effect.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending;
            if (this.mDirtyFlags != 0L) {
                pending = true;
            } else {
                pending = false;
            }

            return pending;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }

        // Runs after the lock is released and schedules the pass that resets the flag to 0.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
