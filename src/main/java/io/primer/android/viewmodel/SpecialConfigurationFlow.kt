/*
 * Turns a session-state flow into a configuration flow. Collecting it collects the source and
 * replaces each state with a configuration read through the view model.
 */
package io.primer.android.viewmodel

import io.primer.android.SessionState
import io.primer.android.configuration.domain.model.Configuration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SpecialConfigurationFlow(
    private val source: Flow<SessionState>,
    private val model: PrimerViewModel
) : Flow<Configuration> {
    override suspend fun collect(collector: FlowCollector<Configuration>) {
        source.collect(SpecialConfigurationCollector(collector, model))
    }
}
