/*
 * Dependency container that holds the SDK context factory and a fixed payment method type string.
 */
package io.primer.android.bancontact.di

import app.di.resolvers.IndexedFactory
import io.primer.android.core.di.DependencyContainer

class AdyenBancontactContainer(
    val sdkContext: IndexedFactory,
) : DependencyContainer() {
    val paymentMethodType = "ADYEN_BANCONTACT_CARD"
}
