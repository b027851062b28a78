/*
 * Wraps a configuration flow so that its collectors receive billing-address field maps. Each
 * configuration is converted as the source emits it.
 */
package io.primer.android.viewmodel

import io.primer.android.configuration.domain.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BillingAddressMapFlow(private val source: Flow<Configuration>) : Flow<Map<String, Boolean>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, Boolean>?>) {
        source.collect(BillingAddressMapCollector(collector))
    }
}
