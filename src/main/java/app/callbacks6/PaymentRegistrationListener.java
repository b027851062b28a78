package app.callbacks6;

import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment;

public interface PaymentRegistrationListener
{
    /**
     * Injects the B2B payment registration fragment's dependencies.
     */
    void injectB2BPaymentRegistrationFragment(B2BPaymentRegistrationFragment paymentRegistrationFragment);
}
