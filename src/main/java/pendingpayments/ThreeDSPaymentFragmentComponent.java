package pendingpayments;

import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment;

/**
 * Injects a ThreeDSPaymentFragment's members (its fragment component implements this).
 */
public interface ThreeDSPaymentFragmentComponent {

	void inject(ThreeDSPaymentFragment fragment);

}
