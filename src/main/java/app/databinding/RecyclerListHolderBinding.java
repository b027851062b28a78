/*
 * Implements the price-component list binding. setItems and setListener each store their value,
 * set a dirty bit and request a rebind. executeBindings hands the current list and adapter to the
 * RecyclerView through ViewBindingAdapters.submitListTo whenever any bit is set.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import app.navigation2.ViewBindingAdapters;

public final class RecyclerListHolderBinding extends RecyclerListBinding  {

    /**
     * Bit 0x1 marks an items change, 0x2 a listener change and 0x4 a full invalidation, all read
     * and written under the instance lock.
     */
    public long mDirtyFlags;

    public RecyclerListHolderBinding(DataBindingComponent bindingComponent, View root,
            FrameLayout layout, RecyclerView recyclerView) {
        super(bindingComponent, root, layout, recyclerView
        );
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Ids 7 and 6 are the same ids each setter passes to notifyPropertyChanged, and unknown
        // ids return false.
        boolean variableSet = true;
        if (7 == variableId) {
            setItems((java.util.List<ride.PriceComponentItem>) variable);
        }
        else if (6 == variableId) {
            setListener((app.ui.support.ItemAdapter<ride.PriceComponentItem>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItems(java.util.List<ride.PriceComponentItem> Items) {
        this.mItems = Items;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setListener(app.ui.support.ItemAdapter<ride.PriceComponentItem> Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then zeroes the flags under the lock, so a setter that races with this
            // pass triggers another one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            java.util.List<ride.PriceComponentItem> items = this.mItems;
            app.ui.support.ItemAdapter<ride.PriceComponentItem> listener = this.mListener;
            // Mask 0x7 matches any change, so both values are always submitted together. Example:
            // after only setListener, dirtyFlags is 0x2 and the current items list is resubmitted
            // with the new adapter. A null list or adapter is passed through unchanged.
            if((dirtyFlags & 0x7L) != 0) {
                ViewBindingAdapters.submitListTo(
                    recyclerView, items, listener);
        }
    }
}
