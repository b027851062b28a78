package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.R;

// @DC: Binding with two image buttons and a title; it has no bound variables.
public final class ThreeButtonBinding extends TwoButtonBindingBase {

    // @DC: Holds the view IDs and their corresponding positions.
    public static final SparseIntArray sViewsWithIds;

    /**
     * -1 marks everything dirty until the constructor's invalidateAll() sets it to 1.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are mapped by id and slot 0 is the root layout. Slot 3 (right_button) is
        // passed as closeButton and slot 2 (title) as the title text.
        sViewsWithIds.put(R.id.main_body, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.right_button, 3);
    }

    public ThreeButtonBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private ThreeButtonBinding(DataBindingComponent component, View root, Object[] boundElements) {
        super(component, root, (ImageButton) boundElements[1],
                (ImageButton) boundElements[3],
                (TextView) boundElements[2]);
        ((ConstraintLayout) boundElements[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound here, so a pass only clears the flags.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // @DC: Checks if there are any unprocessed changes.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // @DC: Mark all data as dirty.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean setVariable(int id, @Nullable Object data) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, @Nullable Object data, int bindingViewId) {
        return false;
    }
}
