/*
 * Collects the events interactor's flow and hands each emission, with a start mark and the scope,
 * to a configuration collector.
 */
package io.primer.android.viewmodel

import io.primer.android.core.domain.None
import kotlin.Unit
import kotlin.time.TimeSource
import kotlinx.coroutines.CoroutineScope

internal class FetchConfigurationJob(private val model: PrimerViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        // A monotonic mark does not shift when the wall clock changes.
        val timeSource = TimeSource.Monotonic
        val startMark = timeSource.markNow()
        model.eventsInteractor.execute(None).collect(
            FetchConfigurationCollector(
                model,
                timeSource,
                startMark,
                scope,
            )
        )
    }
}
