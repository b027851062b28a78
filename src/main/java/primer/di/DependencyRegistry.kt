/*
 * Registers lazily built providers for a result source and a result interactor in the inherited
 * dependency map. Also supplies a fetcher that always reports success.
 */
package primer.di

import analytics.AnalyticsResult
import analytics.AnalyticsStatus
import containers.ContainerProvider
import containers.ProviderFactory
import factories.DefaultFactory
import interactors.ResultInteractor
import io.primer.android.core.di.DependencyContainer
import component.results.ComponentResultFetcher
import sources.ResultSource

class DependencyRegistry(@JvmField val provider: ContainerProvider) : DependencyContainer() {

    fun registerDependencies() {
        val sourceFactory = DefaultFactory(18)
        // a is the map inherited from DependencyContainer. Each entry is keyed by class name plus
        // class and wrapped in lazy, so its factory runs only on first access.
        val dependencies = a
        dependencies.put(
            DependencyContainer.Key(ResultSource::class.java.name, ResultSource::class),
            lazy(sourceFactory)
        )
        val interactorFactory = ProviderFactory(this, 12)
        dependencies.put(
            DependencyContainer.Key(ResultInteractor::class.java.name, ResultInteractor::class),
            lazy(interactorFactory)
        )
    }

    private companion object

    object SuccessResultSource : ComponentResultFetcher {
        /**
         * value is ignored; every call succeeds with status SUCCESS and the given id.
         */
        override suspend fun fetch(id: String, value: String): Result<AnalyticsResult> {
            return Result.success(AnalyticsResult(AnalyticsStatus.SUCCESS, id))
        }
    }
}
