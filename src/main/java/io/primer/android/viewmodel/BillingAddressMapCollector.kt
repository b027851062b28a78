/*
 * Forwards the field map of each configuration's billing-address module to the wrapped collector.
 */
package io.primer.android.viewmodel

import io.primer.android.configuration.domain.model.CheckoutModule
import io.primer.android.configuration.domain.model.Configuration
import kotlinx.coroutines.flow.FlowCollector

internal class BillingAddressMapCollector(private val collector: FlowCollector<Map<String, Boolean>?>) : FlowCollector<Configuration> {
    override suspend fun emit(value: Configuration) {
        // The cast cannot fail because only billing-address modules pass the filter. A
        // configuration without one emits null.
        collector.emit(
            (value.modules.firstOrNull { it is CheckoutModule.BillingAddress } as CheckoutModule.BillingAddress?)?.fields
        )
    }
}
