/*
 * Binds the payment screen's views to a ThreeDSPaymentViewModel. It observes the model's state
 * LiveData and the included error block, derives visibility, alpha, progress mode and status text
 * from the state, and picks the screen background and content visibility from the account's
 * payment configuration. Setters and change callbacks only set dirty bits under the binding's lock
 * and request a rebind. executeBindings() snapshots those bits, recomputes what they cover, writes
 * the views and then runs the included error block in the same pass. A click on the close icon
 * reaches onItemClick through a PositionClickListener.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import callbacks.PositionClickListener;
import app.helpers.AppUtils;
import app.navigation2.Linkable;
import io.bratavo.voi.R;
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel;
import payment.PaymentMethodDetails;
import payment.PaymentMethodType2;
import payment.PaymentProvider;

/**
 * Dirty bits: 1 = errorBlock changed, 2 = state LiveData changed, 4 = paymentModel replaced, 8 =
 * initial pass. Mask 0xe (2|4|8) and mask 0xc (4|8) decide which views refresh. Bit 1 on its own
 * only reaches errorBlock.executePendingBindings() at the end of executeBindings().
 */
public final class ThreeDSPaymentFragmentBinding extends ThreeDSPaymentBinding implements PositionClickListener.ClickCallback {
    /**
     * Seven slots, matching the mapBindings call; the error_block layout is included under the
     * view in slot 1 and bound into slot 6.
     */
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(7);
    /**
     * onItemClick ignores the source id, so this single callback serves only the close icon.
     */
    public final PositionClickListener callback;
    public long dirtyFlags;
    /**
     * The root ScrollView from slot 0; its context resolves the background colors, and it receives
     * the background drawable.
     */
    public final ScrollView scrollView;

    static {
        String[] includedNames = {"error_block"};
        INCLUDES.setIncludes(1, includedNames, new int[]{6}, new int[]{R.layout.error_block});
    }

    public ThreeDSPaymentFragmentBinding(DataBindingComponent bindingComponent, View view) {
        // No view-id table is passed, so only the views the layout tags and the include are
        // mapped.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, INCLUDES, null));
    }

    private ThreeDSPaymentFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots: 0 is the root ScrollView, 1 contentLayout, 2 closeIcon, 3 iconView, 4
        // messageView, 5 progressBar and 6 the error block binding.
        super(bindingComponent, view, (ImageView) objects[3], (ConstraintLayout) objects[1], (ImageView) objects[2], (ErrorBlockBinding) objects[6], (ProgressBar) objects[5], (TextView) objects[4]);
        // The -1 value is overwritten by invalidateAll() at the end of the constructor, which leaves only bit
        // 8.
        this.dirtyFlags = -1L;
        // Tags written for mapBindings are cleared once each view is found.
        this.iconView.setTag(null);
        this.contentLayout.setTag(null);
        this.closeIcon.setTag(null);
        ViewDataBinding errorBlockBinding = this.errorBlock;
        // errorBlock is checked for null before this binding is made its containing binding.
        if (errorBlockBinding != null) {
            setContainedBinding(errorBlockBinding);
        }
        ScrollView scrollView = (ScrollView) objects[0];
        this.scrollView = scrollView;
        scrollView.setTag(null);
        this.progressBar.setTag(null);
        this.messageView.setTag(null);
        setRootTag(view);
        // The callback is created before invalidateAll() so that it is non-null whenever bit 8 leads executeBindings() to
        // attach it to closeIcon.
        this.callback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so that the included error block's LiveData bindings follow the same lifecycle
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.errorBlock.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Variable id 21 is the payment model; any other id returns false and changes nothing.
        if (21 == variableId) {
            setPaymentModel((ThreeDSPaymentViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public final void setPaymentModel(ThreeDSPaymentViewModel threeDSPaymentViewModel) {
        this.paymentModel = threeDSPaymentViewModel;
        synchronized (this) {
            // Bit 4 lies inside both masks 0xe and 0xc, so a new model refreshes the state-driven
            // views as well as the background and the content visibility.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public final void onItemClick(int sourceId) {
        // The close icon closes the screen only while it is processing and carries an error. Every
        // other state, and a null paymentModel, ignores the click.
        ThreeDSPaymentViewModel threeDSPaymentViewModel = this.paymentModel;
        if (threeDSPaymentViewModel != null) {
            // getValue() is null until a state is set, and then the click does nothing.
            ThreeDSPaymentViewModel.State uiState = threeDSPaymentViewModel.getState().getValue();
            if (uiState == null || uiState.getErrorViewHandler() == null || !uiState.getInProcessingMode()) {
                return;
            }
            threeDSPaymentViewModel.getUiEvents().setValue(ThreeDSPaymentViewModel.ViewEvent.CloseScreen.INSTANCE);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The bits are copied and cleared under the lock, so a change that arrives during this
            // pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ThreeDSPaymentViewModel threeDSPaymentViewModel = this.paymentModel;
        // Nonzero for a state change, a new model or the initial pass; bit 1 alone causes every
        // view write below to be skipped.
        long stateDirty = dirtyFlags & 0xeL;
        boolean isIndeterminate;
        String statusText;
        int closeVisibility;
        int errorVisibility;
        Linkable linkable;
        float alpha;
        int backgroundColor;
        int contentVisibility;
        if (stateDirty != 0L) {
            LiveData<ThreeDSPaymentViewModel.State> liveData;
            if (threeDSPaymentViewModel != null) {
                liveData = threeDSPaymentViewModel.getState();
            } else {
                liveData = null;
            }
            // Starts at 1 and is cleared to 0 unless the model's account config is GOOGLE_PAY and
            // its payment provider is STRIPE.
            int isGooglePayStripe = 1;
            // Local field id 1 matches the id that onFieldChange() routes to onChangeErrorModelStatusText. It
            // is passed even when liveData is null.
            updateLiveDataRegistration(1, liveData);
            ThreeDSPaymentViewModel.State paymentUiState;
            if (liveData != null) {
                paymentUiState = liveData.getValue();
            } else {
                paymentUiState = null;
            }
            boolean canClose;
            int showError;
            if (threeDSPaymentViewModel != null) {
                // Example: when orFalse reports processing and the state has no error handler, the
                // progress bar turns indeterminate, canClose and showError are false, and alpha
                // stays 1.0.
                isIndeterminate = AppUtils.INSTANCE.orFalse(paymentUiState != null ? Boolean.valueOf(paymentUiState.getInProcessingMode()) : null)
                        && (paymentUiState != null ? paymentUiState.getErrorViewHandler() : null) == null;
                if (paymentUiState != null) {
                    linkable = paymentUiState.getErrorViewHandler();
                } else {
                    linkable = null;
                }
                // Example: processing with an error handler makes canClose true, so the close icon
                // shows and a click can close the screen.
                canClose = AppUtils.INSTANCE.orFalse(paymentUiState != null ? Boolean.valueOf(paymentUiState.getErrorViewHandler() != null && paymentUiState.getInProcessingMode()) : null);
                ThreeDSPaymentViewModel.FlowStep statusMessage;
                if (paymentUiState != null && (statusMessage = paymentUiState.getFlowStep()) != null) {
                    int messageRes = statusMessage.getTitleRes();
                    // The status text is the flow step's title. A null step leaves the message
                    // null.
                    statusText = threeDSPaymentViewModel.getResourceProvider().getString(messageRes);
                } else {
                    statusText = null;
                }
                // Example: not processing with an error handler sets showError, so the error block
                // appears and the icon, progress bar and message drop to alpha 0.25.
                if (!AppUtils.INSTANCE.orFalse(paymentUiState != null ? Boolean.valueOf(paymentUiState.getInProcessingMode()) : null)
                        && (paymentUiState != null ? paymentUiState.getErrorViewHandler() : null) != null) {
                    showError = 1;
                } else {
                    showError = 0;
                }
                if (!AppUtils.INSTANCE.orFalse(paymentUiState != null ? Boolean.valueOf(paymentUiState.getInProcessingMode()) : null)
                        && (paymentUiState != null ? paymentUiState.getErrorViewHandler() : null) != null) {
                    alpha = 0.25f;
                } else {
                    alpha = 1.0f;
                }
            } else {
                // With no model, alpha 0.0 makes the icon, progress bar and message fully
                // transparent, and the close icon and error block are hidden.
                alpha = 0.0f;
                linkable = null;
                canClose = false;
                statusText = null;
                showError = 0;
                isIndeterminate = false;
            }
            if (stateDirty != 0L) {
                // Bits 16/32 and the 256/512 bits below record which branch was taken; the later
                // checks in this method test only masks 0xe, 0xc and 8.
                dirtyFlags |= canClose ? 32L : 16L;
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                dirtyFlags |= showError != 0 ? 512L : 256L;
            }
            closeVisibility = canClose ? 0 : 8;
            errorVisibility = showError != 0 ? 0 : 8;
            long modelDirty = dirtyFlags & 0xcL;
            // Example: a state LiveData change leaves the flags at 2, and 2 & 0xc is 0, so the
            // background and content visibility are neither recomputed nor written.
            if (modelDirty != 0L) {
                // Google Pay through Stripe hides the content and uses the alternative background.
                if (threeDSPaymentViewModel != null && threeDSPaymentViewModel.getAccountConfig() == PaymentMethodType2.GOOGLE_PAY) {
                    PaymentMethodDetails paymentMethod = threeDSPaymentViewModel.getUserAccount();
                    // A null payment method yields a null provider, which is not STRIPE, so the
                    // flag is cleared.
                    if ((paymentMethod != null ? paymentMethod.getPaymentProvider() : null) != PaymentProvider.STRIPE) {
                        isGooglePayStripe = 0;
                    }
                } else {
                    isGooglePayStripe = 0;
                }
                if (modelDirty != 0L) {
                    dirtyFlags |= isGooglePayStripe != 0 ? 2176L : 1088L;
                }
                View view = this.scrollView;
                Context context;
                int colorRes;
                if (isGooglePayStripe != 0) {
                    context = view.getContext();
                    colorRes = 2131101076;
                } else {
                    context = view.getContext();
                    colorRes = 2131101097;
                }
                backgroundColor = context.getColor(colorRes);
                contentVisibility = isGooglePayStripe != 0 ? 8 : 0;
            } else {
                // These are placeholders for a state-only pass; they are never written, because
                // mask 0xc is zero then.
                contentVisibility = 0;
                backgroundColor = 0;
            }
        } else {
            // This branch runs only when mask 0xe is zero, which also zeroes masks 0xc and 8, so
            // none of these values reaches a view.
            alpha = 0.0f;
            contentVisibility = 0;
            closeVisibility = 0;
            statusText = null;
            errorVisibility = 0;
            backgroundColor = 0;
            linkable = null;
            isIndeterminate = false;
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // View.setAlpha exists from API level 11, so older builds skip the alpha writes.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(alpha);
                this.progressBar.setAlpha(alpha);
                this.messageView.setAlpha(alpha);
            }
            this.closeIcon.setVisibility(closeVisibility);
            this.errorBlock.getRoot().setVisibility(errorVisibility);
            // The handler is passed to the included block, whose own binding fills in the error
            // texts.
            this.errorBlock.setErrorModel(linkable);
            this.progressBar.setIndeterminate(isIndeterminate);
            TextViewBindingAdapter.setText(this.messageView, statusText);
        }
        if ((dirtyFlags & 0xcL) != 0L) {
            this.contentLayout.setVisibility(contentVisibility);
            this.scrollView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((dirtyFlags & 8L) != 0L) {
            // Bit 8 is set only by invalidateAll(), so the close listener is attached once per
            // full invalidation.
            this.closeIcon.setOnClickListener(this.callback);
        }
        // Runs on every pass, including one triggered only by bit 1. The error block is run as a
        // contained binding (its executePendingBindings would hand back to this one).
        executeBindingsOn(this.errorBlock);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in either this binding or the included error block counts.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.errorBlock.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone covers both masks, so the first pass computes every view. The include
            // gets its own invalidateAll() call.
            this.dirtyFlags = 8L;
        }
        this.errorBlock.invalidateAll();
        // Both bindings are marked before the rebind is requested, so the pass finds work in each.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 goes to the error-block handler and id 1 to the state handler; any other id
        // returns false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return onChangeErrorModelStatusText((LiveData) object, fieldId);
        }
        return onChangeErrorBlock((ErrorBlockBinding) object, fieldId);
    }

    public final boolean onChangeErrorBlock(ErrorBlockBinding fieldId, int i) {
        // Only field id 0, the library's whole-object change id, counts; returning true lets the
        // framework request a rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    public final boolean onChangeErrorModelStatusText(LiveData<ThreeDSPaymentViewModel.State> liveData, int i) {
        // The same rule applies to the state LiveData, which sets bit 2 so that the state-driven
        // views refresh.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }
}
