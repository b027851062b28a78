/*
 * Single-method contract that receives a ManagePaymentMethodsHostFragment to inject into.
 */
package app.ui.callbacks2;

import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment;

public interface PaymentMethodsFragmentInjector {
    void inject(ManagePaymentMethodsHostFragment fragment);
}
