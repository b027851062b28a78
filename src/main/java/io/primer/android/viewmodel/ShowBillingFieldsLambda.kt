/*
 * Flow body that reads the configuration with the ForceCache policy and emits it once.
 */
package io.primer.android.viewmodel

import io.primer.android.configuration.domain.CachePolicy
import io.primer.android.configuration.domain.model.Configuration
import io.primer.android.configuration.domain.model.ConfigurationParams
import kotlin.Unit
import kotlinx.coroutines.flow.FlowCollector

internal class ShowBillingFieldsLambda(private val model: PrimerViewModel) :
    suspend (FlowCollector<Configuration>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Configuration>): Unit {
        val configuration = model.configurationInteractor.invoke(ConfigurationParams(CachePolicy.ForceCache))
        // getOrThrow rethrows a failed read, so downstream collectors see it as a flow exception
        // instead of an emission.
        collector.emit(configuration.getOrThrow())
    }
}
