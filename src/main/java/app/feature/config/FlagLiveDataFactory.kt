/*
 * Builds one of two Boolean feature LiveData objects for a key: variant 0 gives the first flag,
 * and any other value, such as 1 or -1, gives the second. Each branch registers a local feature
 * that defaults to false, overlays a value from the remote settings provider, and passes the
 * result through combineWithLocalVersion.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import remoteconfig.RemoteValuesProvider

class FlagLiveDataFactory(
    private val repository: FeaturesRegistry,
    private val settings: RemoteValuesProvider,
    private val variant: Int,
) : (String) -> LiveData<*> {
    // `variant` selects which of the two flags this factory builds
    override fun invoke(key: String): LiveData<*> {
        return when (variant) {
            0 -> {
                val localValue = repository.createMutableFeature(
                    false,
                    key,
                    "Whether VPS is enabled - to get more accurate location during end of ride"
                )
                repository.combineWithLocalVersion(
                    repository.overrideWith(localValue, settings.vpsEnabled)
                )
            }

            else -> {
                val localValue = repository.createMutableFeature(
                    false,
                    key,
                    """
                   Depends on parkingImageAssessment (PROJ-1441). 
                   Controls whether the results of assessment gonna be used to provide the feedback to user
                """.trimIndent()
                )
                val initialFeature = repository.combineWithLocalVersion(
                    repository.overrideWith(localValue, settings.autoReviewEndRidePhoto)
                )
                // The second flag also follows parkingImageAssessmentFlag, wrapping each of its
                // values as an OverriddenValue for one more overlay.
                val dependency = repository.parkingImageAssessmentFlag.liveData.map { OverriddenValue(it) }
                // This overlay is applied after combineWithLocalVersion, so the dependency wraps
                // the combined result.
                repository.overrideWith(initialFeature, dependency)
            }
        }
    }
}
