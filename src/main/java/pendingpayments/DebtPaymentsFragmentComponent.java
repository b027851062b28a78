package pendingpayments;

import io.bratavo.voi.pendingPayments.DebtPaymentsFragment;

/**
 * Injects a DebtPaymentsFragment's members (its fragment component implements this).
 */
public interface DebtPaymentsFragmentComponent {

	void injectDebtPaymentsFragment(DebtPaymentsFragment fragment);

}
