/*
 * Binds a home screen button so that a tap asks the home view model to open the scanner. The
 * constructor maps the views, wraps itself in a PositionClickListener with source id 1 and calls
 * invalidateAll. That sets bit 0x2, so the next executeBindings attaches the listener to the
 * button. setVariable stores the view model, and onItemClick reads it at click time.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks.PositionClickListener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.bratavo.voi.R;
import io.bratavo.voi.home.HomeViewModel;

public final class HomeButtonBinding extends BaseButtonBinding implements PositionClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Index 2 of the mapped array holds the text view; index 0 is cast to the root
        // ConstraintLayout and index 1 to the button, so an array size of 3 covers all three.
        sparseIntArray.put(R.id.textview, 2);
    }

    public final PositionClickListener clickListener;

    public HomeButtonBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private HomeButtonBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[1]);
        // the text view is mapped but not kept
        final TextView text = (TextView) bindings[2];
        this.button.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onItemClick, which ignores it because this binding has only
        // one listener.
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only id 21 is accepted; any other id returns false and leaves the view model unchanged.
        if (21 == variableId) {
            this.mViewModel = (HomeViewModel) variable;
            synchronized(this) {
                // Bit 0x1 schedules a rebind, but executeBindings checks only 0x2, so setting a
                // new view model changes nothing on screen; the model is read when the button is
                // clicked.
                mDirtyFlags |= (long) 0x1;
            }
            notifyPropertyChanged(21);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClick(int sourceId) {
        final HomeViewModel viewModel = (HomeViewModel) this.mViewModel;
        // A click before the view model is set does nothing. This HomeViewModel keeps no event
        // tracker (WebViewOpened is not tracked); the scan is requested through its action requests.
        if (viewModel != null) {
            viewModel.getMutableActionRequests().setValue(HomeViewModel.ActionRequest.OpenScan.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full rebind, and the constructor's invalidateAll
        // ensures one for the first pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.button.setOnClickListener(this.clickListener);
        }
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
    public final void invalidateAll() {
        synchronized(this) {
            // This overwrites the all-ones initial value of mDirtyFlags, so after construction
            // only bit 0x2 is pending.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    // dirty bits: 0x1 view model, 0x2 everything
    public long mDirtyFlags = 0xffffffffffffffffL;
}
