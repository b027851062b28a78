package app.databinding;

import android.view.View;
import android.widget.TextView;

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel;

/**
 * Bit 0 marks a new item and bit 1 a full rebind (mask 3).
 */
public final class DebtPaymentBindingImpl extends DebtPaymentBinding {

    public long mDirtyFlags;

    @Override
    public final boolean E(int variableId, Object value) {
        // Only variable id 4 is accepted. Any other id returns false.
        if (4 == variableId) {
            this.viewModel = (DebtPaymentsViewModel.DebtPaymentItem) value;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            this.m(4);
            this.B();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void r() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DebtPaymentsViewModel.DebtPaymentItem paymentItem = this.viewModel;

        String amountLabel;
        String titleLabel;
        long dirtyFlags = flags & 3L;

        // With a null item, both labels become null, and null is still passed to both views rather
        // than skipping them.
        if (dirtyFlags != 0L && paymentItem != null) {
            amountLabel = paymentItem.amount;

            titleLabel = paymentItem.title;
        } else {
            amountLabel = null;
            titleLabel = null;
        }

        if (dirtyFlags != 0L) {
            a3.c_2.a(this.titleText, titleLabel);

            a3.c_2.a(this.amountText, amountLabel);
        }
    }

    @Override
    public final boolean u() {
        synchronized (this) {
            return this.mDirtyFlags == 0L ? false : true;
        }
    }

    @Override
    public final void w() {
        synchronized (this) {

            // Replaces pending bits with bit 1 alone, which still passes the mask 3 test.
            this.mDirtyFlags = 2L;
        }

        this.B();
    }

    @Override
    public final boolean z(final int localFieldId, final int fieldId, final Object object) {
        return false;
    }

    public DebtPaymentBindingImpl(Z2.c_2 bindingComponent, View root, TextView titleText, TextView amountText) {
        super(bindingComponent, root, titleText, amountText);
    }
}
