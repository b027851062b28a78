/*
 * Builds one of two Boolean feature LiveData objects for a key: variant 0 gives the first flag,
 * and any other value gives the second. Each branch registers a local feature that defaults to
 * false and overlays it with a value from the feature store.
 */
package app.feature.config

import androidx.lifecycle.LiveData

class ToggleFlagFactory(
    private val repository: FeaturesRegistry,
    private val settings: FeatureStore,
    private val variant: Int,
) : (String) -> LiveData<*> {
    // `variant` selects which of the two flags this factory builds
    override fun invoke(key: String): LiveData<*> {
        return when (variant) {
            0 -> {
                val localValue = repository.createMutableFeature(
                    false,
                    key,
                    "Enables the edge precheck feature",
                )
                // Unlike the other branch, this result is not passed through
                // combineWithLocalVersion.
                repository.overrideWith(localValue, settings.edgePrecheck)
            }

            else -> {
                val localValue = repository.createMutableFeature(
                    false,
                    key,
                    "Enables integration with Hyre partner",
                )
                repository.combineWithLocalVersion(
                    repository.overrideWith(localValue, settings.hyreIntegration)
                )
            }
        }
    }
}
