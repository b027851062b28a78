/*
 * Creates the descriptor for a BackendDrivenPaymentMethod, pairing it with the SDK config and the
 * configuration response.
 */
package app.payment.method

import io.primer.android.configuration.data.model.PaymentMethodConfigDataResponse
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.paymentmethods.PaymentMethod
import io.primer.android.paymentmethods.PaymentMethodCheckerRegistry
import io.primer.android.paymentmethods.PaymentMethodDescriptor
import io.primer.android.paymentmethods.PaymentMethodDescriptorFactory

class NativeUiDescriptorFactory : PaymentMethodDescriptorFactory {
    /**
     * paymentMethod must be a BackendDrivenPaymentMethod, or the cast throws ClassCastException.
     * config and data are passed to the descriptor unchanged.
     */
    override fun a(
        config: PrimerConfig,
        data: PaymentMethodConfigDataResponse,
        paymentMethod: PaymentMethod,
        checker: PaymentMethodCheckerRegistry
    ): PaymentMethodDescriptor = NativeUiPaymentMethodDescriptor(
        paymentMethod as BackendDrivenPaymentMethod,
        config,
        data
    )
}
