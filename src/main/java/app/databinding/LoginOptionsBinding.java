/*
 * Binds the two buttons of the email-already-present login screen to events on an
 * EmailAlreadyPresentViewModel. The constructor wraps itself in two PositionClickListeners, source
 * id 2 for the primary button and 1 for the secondary, then calls invalidateAll so the next
 * executeBindings attaches them. A tap comes back to onItemClick, which posts to the model's
 * events either a navigation event carrying the session token or Done. setVariable with id 21
 * stores the model through setLoginModel, and the model is read at click time rather than during
 * binding.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import callbacks.PositionClickListener;

import io.bratavo.voi.R;
import io.bratavo.voi.login.EmailAlreadyPresentViewModel;

public final class LoginOptionsBinding extends LoginButtonsBinding implements PositionClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // R.id.options sits at index 3, the image view; indexes 2 and 1 become the primary and
        // secondary buttons and index 0 the root LinearLayout, so the mapped array has 4 entries.
        sparseIntArray.put(R.id.options, 3);
    }

    public final PositionClickListener primaryClickListener;
    public final PositionClickListener secondaryClickListener;

    public LoginOptionsBinding(final DataBindingComponent bindingComponent,
            final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LoginOptionsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[2], (Button) bindings[1]);
        // the image view is mapped but not kept
        final ImageView image = (ImageView) bindings[3];
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // These source ids choose the branch in onItemClick: 2 posts Done and 1 navigates to the
        // code input screen.
        this.primaryClickListener = new PositionClickListener(this, 2);
        this.secondaryClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Any id other than 21 returns false and leaves the model unchanged.
        if (21 == variableId) {
            setLoginModel((EmailAlreadyPresentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setLoginModel(final EmailAlreadyPresentViewModel LoginModel) {
        this.loginModel = LoginModel;
        synchronized(this) {
            // Bit 0x1 requests a rebind, but executeBindings acts only on 0x2, so a new model does
            // not rebind the buttons.
            mDirtyFlags |= (long) 0x1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId) {
        // Source ids other than 1 and 2 fall through and do nothing.
        switch (sourceId) {
            case 1: {
                final EmailAlreadyPresentViewModel loginModel = this.loginModel;
                // A tap that arrives before a model is set is ignored.
                if (loginModel != null) {
                    final EmailAlreadyPresentViewModel.State value = loginModel.getStateLiveData().getValue();
                    // If the model has no state yet, the tap throws rather than navigating without
                    // a session token.
                    if (value == null) {
                        throw new IllegalStateException("state value should not be null");
                    }
                    loginModel.getEvents().setValue(new EmailAlreadyPresentViewModel.Event.NavigateToEmailVerificationCodeInputScreen(value.getEmailVerificationSessionToken()));
                }
                break;
            }
            case 2: {
                final EmailAlreadyPresentViewModel loginModel = this.loginModel;
                if (loginModel != null) {
                    loginModel.getEvents().setValue(EmailAlreadyPresentViewModel.Event.Done.INSTANCE);
                }
                break;
            }
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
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
            // This replaces the all-ones initial value, so after construction only bit 0x2 is
            // pending.
            mDirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    // dirty bits: 0x1 login model, 0x2 everything
    public long mDirtyFlags = 0xffffffffffffffffL;
}
