package app.callbacks6;

import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment;

public interface PaymentRegistrationListener
{
    /**
     * Callback through which a B2B payment registration fragment requests registration.
     */
    void onRegistrationRequested(B2BPaymentRegistrationFragment paymentRegistrationFragment);
}
