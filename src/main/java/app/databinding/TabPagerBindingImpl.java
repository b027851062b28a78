package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds a ViewPager2 and a TabLayout found by id. It has no variables, and executeBindings() only clears the
 * flags.
 */
public final class TabPagerBindingImpl extends TabPagerBinding {

    /**
     * Starts with all bits set, but the constructor's invalidateAll() replaces this with 1 before any pass.
     */
    public long mDirtyFlags = -1L;

    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {

            mDirtyFlags = DEF_mDirtyFlags;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != DEF_mDirtyFlags;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public TabPagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root ConstraintLayout, 1 the TabLayout and 2 the ViewPager2.
        // Indices 1 and 2 must match sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private TabPagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, (ViewPager2) objects[2], (TabLayout) objects[1]);
        ConstraintLayout constraintLayout = (ConstraintLayout) objects[0];
        constraintLayout.setTag(null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    private final static long DEF_mDirtyFlags = 0L;

    // View ids mapped to their index in the bound views array
    public final static SparseIntArray sViewsWithIds;

    static {
        // The static block runs when the class is initialised, before any constructor. The table
        // is therefore filled before the constructor reads it, despite being declared later.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363798, 1);
        sViewsWithIds.put(2131363797, 2);
    }
}
