/*
 * Copies a PaymentItem into the row's two text views. setVariable() stores the item and raises bit
 * 0, and invalidateAll() raises bit 1. executeBindings() takes and clears the flags under the lock
 * before it reads the item. Whenever either bit was set, the formatted date goes to titleText and
 * the formatted amount to amountText.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import android.view.View;
import android.widget.TextView;

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel;

public final class DebtPaymentBindingImpl extends DebtPaymentBinding {

    /**
     * Starts at 0, and the constructor does not call invalidateAll(), so no pass is pending until
     * an item is set or invalidateAll() runs.
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (4 == variableId) {
            this.viewModel = (DebtPaymentsViewModel.PaymentItem) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DebtPaymentsViewModel.PaymentItem paymentItem = this.viewModel;

        String amountLabel;
        String titleLabel;
        // Mask 3 covers both bits. Example: setVariable(4, item) leaves flags at 1, and 1 & 3 = 1,
        // so both texts are rewritten.
        long dirtyFlags = flags & 3L;

        if (dirtyFlags != 0L && paymentItem != null) {
            amountLabel = paymentItem.getFormattedAmount();

            titleLabel = paymentItem.getFormattedDate();
        } else {
            // A null item with a dirty flag writes null to both text views instead of leaving the
            // old text.
            amountLabel = null;
            titleLabel = null;
        }

        if (dirtyFlags != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleLabel);

            TextViewBindingAdapter.setText(this.amountText, amountLabel);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {

            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    public DebtPaymentBindingImpl(DataBindingComponent bindingComponent, View root, TextView titleText, TextView amountText) {
        super(bindingComponent, root, titleText, amountText);
    }
}
