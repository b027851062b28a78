/*
 * For each emitted session state, ignores the state's content and emits a configuration read with
 * the ForceCache policy. Every state change therefore triggers a configuration read.
 */
package io.primer.android.viewmodel

import io.primer.android.SessionState
import io.primer.android.configuration.domain.CachePolicy
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialConfigurationCollector(
    private val collector: FlowCollector<Configuration>,
    private val model: PrimerViewModel
) : FlowCollector<SessionState> {
    override suspend fun emit(value: SessionState) {
        // A failed read throws here, which ends collection of the upstream state flow.
        collector.emit(model.configurationInteractor.invoke(ConfigurationParams(CachePolicy.ForceCache)).getOrThrow())
    }
}
