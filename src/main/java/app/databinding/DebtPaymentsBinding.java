/*
 * Binds the debt payment screen to its view model. The UI state LiveData drives the payment item
 * list, the total, the payment method row, the visibility of the action and pay buttons, and an
 * included bottom-sheet layout. Setters and the observer callback only set bits in mDirtyFlags
 * (0x1 state changed, 0x2 view model replaced, 0x4 full refresh) and request a rebind.
 * executeBindings takes the bits under a lock, derives every view value from one state snapshot
 * and then rebinds the included layout. Clicks on the container and the action button come back
 * through onItemClick with ids 1 and 2.
 */
package app.databinding;

import app.navigation2.ViewBindingAdapters;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.PositionClickListener;
import app.flow3.CombineScope;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.gms.wallet.button.PayButton;

import io.bratavo.voi.R;
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel;

import java.util.List;

import payment.PaymentMethodDetails;
import payment.PaymentMethodType2;
import payment.PaymentMethodUiHelper;

public final class DebtPaymentsBinding extends DebtPaymentsBindingBase implements PositionClickListener.ClickCallback {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  /**
   * The -1 start is replaced by 0x4 when the constructor calls invalidateAll.
   */
  public long mDirtyFlags = -1;

  @Nullable
  public final VisibilityBindingImpl mboundView1;

  @Nullable
  public final PositionClickListener mCallback29;

  @Nullable
  public final PositionClickListener mCallback30;

  @NonNull
  public final ImageView mboundView5;

  @NonNull
  public final TextView mboundView6;

  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(1,
      new String[] {"view_long_payment_bottom_sheet"},
      new int[] {9},
      new int[] {R.layout.view_long_payment_bottom_sheet});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.legalNoticeText, 10);
    sViewsWithIds.put(R.id.nextArrow, 11);
    sViewsWithIds.put(R.id.paymentMethodCaption, 12);
    sViewsWithIds.put(R.id.caption, 13);
    sViewsWithIds.put(R.id.barrier, 14);
    sViewsWithIds.put(R.id.tipsText, 15);
    sViewsWithIds.put(R.id.guideline, 16);
    sViewsWithIds.put(R.id.bottomGuide, 17);
  }

  public DebtPaymentsBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    // Fills the 18 slots from the inflated tree, resolving both the include and the id map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private DebtPaymentsBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, @NonNull final Object[] bindings) {
    super(bindingComponent, root
      , (RecyclerView) bindings[2]
      , (LinearLayout) bindings[4]
      , (Button) bindings[7]
      , (PayButton) bindings[8]
      , (TextView) bindings[3]
      );
    this.recyclerView.setTag(null);
    ((FrameLayout) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    this.mboundView1 = (VisibilityBindingImpl) bindings[9];
    // Registers the included binding as a child of this one.
    setContainedBinding(this.mboundView1);
    this.mboundView5 = (ImageView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (TextView) bindings[6];
    this.mboundView6.setTag(null);
    this.container.setTag(null);
    this.actionButton.setTag(null);
    this.payButton.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback29 = new PositionClickListener(this, 1);
    mCallback30 = new PositionClickListener(this, 2);
    // Schedules the first full pass; without it the listeners would never be attached, because
    // they are set only when bit 0x4 is present.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them, and also invalidates the included binding so
        // both redraw fully.
        mDirtyFlags = 0x4L;
    }
    mboundView1.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the included layout also counts, so the screen is not reported as settled
    // while the bottom sheet still needs binding.
    if (mboundView1.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    // Only variable id 21 is accepted; it is routed through setViewModel so the flag and the
    // notification happen in one place.
    if (21 == variableId) {
      setViewModel((DebtPaymentsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable final DebtPaymentsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read the state LiveData from the new model and move the
      // observer registration to it.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(21);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same lifecycle owner, so its own LiveData observers follow
    // this screen's lifecycle.
    mboundView1.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the state registered in executeBindings.
        return onChangeViewModelUiStateFlow((LiveData) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelUiStateFlow(
      final LiveData viewModelUiStateFlow,
      final int fieldId) {
    // Any other field id is ignored and schedules nothing.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock; bits set while this pass runs are kept for the next
      // one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final DebtPaymentsViewModel viewModel = mViewModel;
    final long dirtyFlagsState = dirtyFlags & 0x7L;
    int includedRootVisibility = 0;
    Integer paymentMethodIconRes;
    boolean actionIsPayDebt;
    String paymentMethodLabel;
    String title;
    int actionButtonVisibility;
    int containerVisibility;
    List<DebtPaymentsViewModel.PaymentItem> items;
    int payButtonVisibility;
    if (dirtyFlagsState != 0) {
      CombineScope viewModelUiStateFlow;
      if (viewModel != null) {
        viewModelUiStateFlow = viewModel.getStateFlow();
      } else {
        viewModelUiStateFlow = null;
      }
      // Registering null drops the observer when the view model is gone; otherwise changes to the
      // state come back as local field 0.
      updateLiveDataRegistration(0, viewModelUiStateFlow);
      DebtPaymentsViewModel.State viewModelUiStateFlowValue;
      if (viewModelUiStateFlow != null) {
        viewModelUiStateFlowValue = (DebtPaymentsViewModel.State) viewModelUiStateFlow.getValue();
      } else {
        viewModelUiStateFlowValue = null;
      }
      boolean hasPaymentMethod;
      boolean isGooglePay;
      boolean hasAction;
      if (viewModel != null) {
        // Starts true and is cleared below when the state has no payment method.
        hasPaymentMethod = true;
        PaymentMethodDetails paymentMethod;
        if (viewModelUiStateFlowValue != null && (paymentMethod = viewModelUiStateFlowValue.getPaymentMethod()) != null) {
          // The icon and the label come from the same UI model of the payment method; with no
          // state or no payment method, both stay null.
          paymentMethodIconRes = PaymentMethodUiHelper.INSTANCE.getUiModel(paymentMethod, viewModel.getResourceProvider(), true).getDrawableRes();
        } else {
          paymentMethodIconRes = null;
        }
        final PaymentMethodType2 googlePay = PaymentMethodType2.GOOGLE_PAY;
        PaymentMethodType2 paymentMethodType;
        if (viewModelUiStateFlowValue != null && (paymentMethod = viewModelUiStateFlowValue.getPaymentMethod()) != null) {
          paymentMethodType = paymentMethod.getPaymentMethodType();
        } else {
          paymentMethodType = null;
        }
        isGooglePay = googlePay == paymentMethodType;
        // True only when the running action is paying the debt; this drives the included layout's
        // visible flag.
        actionIsPayDebt = DebtPaymentsViewModel.ProgressFor.PAY_DEBT == (viewModelUiStateFlowValue != null ? viewModelUiStateFlowValue.getProgressFor() : null);
        if (viewModelUiStateFlowValue != null && (paymentMethod = viewModelUiStateFlowValue.getPaymentMethod()) != null) {
          paymentMethodLabel = PaymentMethodUiHelper.INSTANCE.getUiModel(paymentMethod, viewModel.getResourceProvider(), true).getTitle();
        } else {
          paymentMethodLabel = null;
        }
        if (paymentMethodLabel == null) {
          // A missing label becomes an empty string while a view model exists; with no view model,
          // the label stays null.
          paymentMethodLabel = "";
        }
        // Any non-null progress value counts as an action in progress and shows the included
        // bottom sheet.
        hasAction = (viewModelUiStateFlowValue != null ? viewModelUiStateFlowValue.getProgressFor() : null) != null;
        if ((viewModelUiStateFlowValue != null ? viewModelUiStateFlowValue.getPaymentMethod() : null) == null) {
          hasPaymentMethod = false;
        }
      } else {
        actionIsPayDebt = false;
        hasAction = false;
        hasPaymentMethod = false;
        isGooglePay = false;
        paymentMethodLabel = null;
        paymentMethodIconRes = null;
      }
      if (dirtyFlagsState != 0) {
        dirtyFlags |= isGooglePay ? 0x140L : 0xa0L;
      }
      if ((dirtyFlags & 0x7L) != 0) {
        dirtyFlags |= hasAction ? 0x10L : 0x8L;
      }
      if ((dirtyFlags & 0x7L) != 0) {
        dirtyFlags |= hasPaymentMethod ? 0x400L : 0x200L;
      }
      if (viewModelUiStateFlowValue != null) {
        title = viewModelUiStateFlowValue.getTotalAmount();
        items = viewModelUiStateFlowValue.getPaymentItems();
      } else {
        title = null;
        items = null;
      }
      // Google Pay shows the pay button instead of the regular action button
      payButtonVisibility = isGooglePay ? View.VISIBLE : View.GONE;
      actionButtonVisibility = isGooglePay ? View.GONE : View.VISIBLE;
      // Worked example: a GOOGLE_PAY method with progressFor null gives payButton VISIBLE,
      // actionButton GONE, container VISIBLE and the included root GONE. No payment method gives
      // actionButton VISIBLE, payButton GONE and container GONE.
      containerVisibility = hasPaymentMethod ? View.VISIBLE : View.GONE;
      includedRootVisibility = hasAction ? View.VISIBLE : View.GONE;
    } else {
      // These defaults are used only when no state bit is set, and in that case the block that
      // would apply them is skipped too.
      actionIsPayDebt = false;
      containerVisibility = 0;
      payButtonVisibility = 0;
      actionButtonVisibility = 0;
      paymentMethodLabel = null;
      title = null;
      items = null;
      paymentMethodIconRes = null;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // All views tied to the state are refreshed together whenever bit 0x1, 0x2 or 0x4 is set, so
      // each pass shows one consistent snapshot.
      ViewBindingAdapters.submitListTo(this.recyclerView, items, null);
      this.mboundView1.getRoot().setVisibility(includedRootVisibility);
      this.mboundView1.setVisible(actionIsPayDebt);
      ViewBindingAdapters.setImageResourceOrClear(this.mboundView5, paymentMethodIconRes);
      TextViewBindingAdapter.setText(this.mboundView6, paymentMethodLabel);
      this.container.setVisibility(containerVisibility);
      this.actionButton.setVisibility(actionButtonVisibility);
      this.payButton.setVisibility(payButtonVisibility);
      TextViewBindingAdapter.setText(this.titleText, title);
    }
    // Listeners are attached only on a full refresh; later state changes leave them in place.
    if ((dirtyFlags & 0x4L) != 0) {
      this.container.setOnClickListener(mCallback29);
      this.actionButton.setOnClickListener(mCallback30);
    }
    // Runs on every pass, so the included layout applies its own pending bindings after receiving
    // the visibility and the flag set above.
    executeBindingsOn(this.mboundView1);
  }

  @Override
  public void onItemClick(final int callbackId) {
    switch(callbackId) {
      case 1: {
        final DebtPaymentsViewModel viewModel = mViewModel;
        if (viewModel != null) {
          // Publishes the select-payment-method event through the view model's events holder;
          // without a view model, the click does nothing.
          viewModel.getEvents().setValue(DebtPaymentsViewModel.UiEvent.SelectPaymentMethod.INSTANCE);
        }
        break;
      }
      case 2: {
        final DebtPaymentsViewModel viewModel = mViewModel;
        // the payment only starts while no other action is running
        if (viewModel != null && viewModel.requireState().getProgressFor() == null) {
          viewModel.onPayClicked();
        }
        break;
      }
    }
  }
}
