/*
 * Main layout binding that binds no data of its own and exists to drive its included binding.
 * executeBindings() clears this binding's flags and then runs navigationBinding's pending work,
 * invalidateAll() invalidates both bindings, and hasPendingBindings() reports work pending in
 * either.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import io.bratavo.voi.R;

/**
 * Binding with no variables of its own. Its only observed field is the included actionbar binding.
 * Dirty bit 1 marks an actionbar change and bit 2 is set by invalidateAll().
 */
public final class ToolbarBinding extends ToolbarBindingBase {
    /**
     * Eight slots: the actionbar layout is included under the view in slot 1 and bound into slot
     * 2, while VIEW_IDS places five more views in slots 3 to 7.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);
    public static final SparseIntArray VIEW_IDS;
    public long dirtyFlags;

    static {
        String[] strArr = {"actionbar"};
        INCLUDES.setIncludes(1, strArr, new int[]{2}, new int[]{R.layout.actionbar});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(2131362557, 3);
        VIEW_IDS.put(2131362086, 4);
        VIEW_IDS.put(R.id.main_nav_host, 5);
        VIEW_IDS.put(2131363356, 6);
        VIEW_IDS.put(R.id.compose_view, 7);
    }

    public ToolbarBinding(DataBindingComponent bindingComponent, View view, AppBarLayout appBarLayout, DrawerLayout drawerLayout, Toolbar toolbar, TwoButtonBindingBase actionbar) {
        super(bindingComponent, view, appBarLayout, drawerLayout, toolbar, actionbar);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.navigationBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs on every pass, including a pass caused only by bit 1.
        this.navigationBinding.executePendingBindings();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The value is assigned rather than ORed, so a pending bit 1 is replaced; the pass
            // still runs navigationBinding, which is invalidated below.
            this.dirtyFlags = 2L;
        }
        this.navigationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is handled; any other id returns false and triggers no rebind.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeActionbar((TwoButtonBindingBase) object, fieldId);
    }

    private boolean onChangeActionbar(TwoButtonBindingBase actionbar, int fieldId) {
        // Field id 0 is the data-binding library's whole-object change id; other property ids are
        // ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true without storing the value, so setting any variable here changes nothing.
        return true;
    }
}
