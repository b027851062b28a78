/*
 * Binds a layout whose button sends a Back event to a SignInViewModel when clicked. The
 * constructor maps the views and builds the click callback. It then calls invalidateAll(), and
 * executeBindings() attaches the callback. Clicks reach onItemClick(), which uses the view model
 * that setVariable() last stored.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.PositionClickListener;
import app.login.SignInViewModel;

public final class ButtonImageBinding extends BaseButtonBinding implements PositionClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 2 before any binding
     * runs.
     */
    public long mDirtyFlags = -1L;

    public final PositionClickListener mCallback1;

    static {
        sViewsWithIds.put(2131364529, 2);
    }

    public ButtonImageBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a three-slot array, and sViewsWithIds places one view id in slot 2;
        // the private constructor reads slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ButtonImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[1]);
        ImageView image = (ImageView) bindings[2];
        // By this point mapBindings() has used the view tags, so they are cleared.
        this.button.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Must be assigned before invalidateAll() marks the full rebind, because executeBindings() attaches this listener.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }


    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The click listener only needs to be attached on a full rebind
        if ((dirtyFlags & 2L) != 0L) {
            button.setOnClickListener(mCallback1);
        }
    }


    /**
     * Only variable id 21 is accepted; other ids return false and change nothing. Bit 1 is not
     * checked by executeBindings().
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (21 == variableId) {
            // The cast throws ClassCastException for any other ViewModel type; null is accepted
            // and turns later clicks into no-ops.
            mViewModel = (SignInViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(21);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }


    @Override
    public final void onItemClick(int id) {
        final SignInViewModel viewModel = (SignInViewModel) mViewModel;
        // The id argument is not read. A null view model, before setVariable() or after null is
        // set, makes the click do nothing.
        if (viewModel != null) {
            viewModel.getEvents().setValue(SignInViewModel.UiState.Back.INSTANCE);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit reports pending work, including bit 1 from setVariable().
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
