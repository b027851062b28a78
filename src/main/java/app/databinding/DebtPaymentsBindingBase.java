/*
 * Declares the views of the debt payment screen that its concrete binding fills from the view
 * model, holds that view model, and inflates the layout without a parent. Its single local field
 * slot is used for the observed state.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;


import com.google.android.gms.wallet.button.PayButton;

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel;

public abstract class DebtPaymentsBindingBase extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PayButton payButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @Nullable
  public DebtPaymentsViewModel mViewModel;

  static {
    DEFAULT_VALUE = 0;
  }

  public DebtPaymentsBindingBase(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root, final RecyclerView recyclerView,
      final LinearLayout container, final Button actionButton, final PayButton payButton,
      final TextView titleText) {
    // One local field slot, which the subclass uses for the UI state LiveData.
    super(bindingComponent, root, 1);
    this.recyclerView = recyclerView;
    this.container = container;
    this.actionButton = actionButton;
    this.payButton = payButton;
    this.titleText = titleText;
  }

  /**
   * The implementation alongside this class stores the model, sets bit 0x2, notifies property 21
   * and requests a rebind.
   */
  public abstract void setViewModel(@Nullable final DebtPaymentsViewModel viewModel);

  /** Inflates fragment_debt_payment through the app's data-binding mapper. */
  @NonNull
  public static DebtPaymentsBindingBase inflate(@NonNull final android.view.LayoutInflater inflater) {
    // A null parent with false means the root is not attached and gets no layout parameters from a
    // parent; the caller adds the root view itself.
    return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.fragment_debt_payment, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
}
