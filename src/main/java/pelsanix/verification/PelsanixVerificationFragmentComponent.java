package pelsanix.verification;

import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment;

/**
 * Injects a PelsanixVerificationFragment's members (its fragment component implements this).
 */
public interface PelsanixVerificationFragmentComponent {

	void injectPelsanixVerificationFragment(PelsanixVerificationFragment fragment);

}
