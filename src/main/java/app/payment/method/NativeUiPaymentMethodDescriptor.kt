/*
 * Describes a BackendDrivenPaymentMethod to the SDK as native UI only, usable once or vaulted.
 */
package app.payment.method

import collections.CollectionFactory
import io.primer.android.components.domain.core.models.PrimerPaymentMethodManagerCategory
import io.primer.android.configuration.data.model.PaymentMethodConfigDataResponse
import io.primer.android.data.settings.internal.PrimerConfig
import io.primer.android.paymentmethods.HeadlessDefinition
import io.primer.android.paymentmethods.PaymentMethodDescriptor
import io.primer.android.paymentmethods.VaultCapability

class NativeUiPaymentMethodDescriptor(
    paymentMethod: BackendDrivenPaymentMethod,
    config: PrimerConfig,
    response: PaymentMethodConfigDataResponse
) : PaymentMethodDescriptor(response, config) {
    /**
     * The same for every instance, and c returns this value.
     */
    val vaultCapability = VaultCapability.SINGLE_USE_AND_VAULT
    /**
     * The headless definition lists one category, NATIVE_UI.
     */
    override fun a(): HeadlessDefinition = HeadlessDefinition(CollectionFactory.listOf(PrimerPaymentMethodManagerCategory.NATIVE_UI))
    override fun c(): VaultCapability = vaultCapability
}
