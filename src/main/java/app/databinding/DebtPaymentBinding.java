/*
 * Abstract binding for one payment row, holding its two text views and the PaymentItem that a
 * subclass binds into them.
 */
package app.databinding;

import androidx.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import android.view.View;
import android.widget.TextView;

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel;

public abstract class DebtPaymentBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;
    /**
     * Written by the subclass's setVariable() and read at each executeBindings() pass, where a
     * null item clears both texts.
     */
    public DebtPaymentsViewModel.PaymentItem viewModel;
    public final TextView titleText;
    public final TextView amountText;

    static {
        DEFAULT_VALUE = 0;
    }

    public DebtPaymentBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView amountText) {
        // The 0 reserves no observable-field slots, so nothing here is watched for changes.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.amountText = amountText;
    }

    /** Inflates item_debt_payment through the app's data-binding mapper. */
    public static DebtPaymentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, io.bratavo.voi.R.layout.item_debt_payment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
