/*
 * Builds one of two Boolean feature LiveData objects for a key, picked by variant: 0 gives the
 * first flag, and any other value gives the second. Both branches take the same path: a local
 * feature that defaults to false is registered with a description, overlaid with the matching
 * remote settings value, and then passed through combineWithLocalVersion.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import remoteconfig.RemoteValuesProvider

class LoginFlagFactory(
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
                    "Enables Login screens in Compose - part of migration work"
                )
                repository.combineWithLocalVersion(
                    repository.overrideWith(localValue, settings.composeLogin)
                )
            }

            else -> {
                val localValue = repository.createMutableFeature(
                    false,
                    key,
                    "Rebalanced vehicle UI",
                )
                repository.combineWithLocalVersion(
                    repository.overrideWith(localValue, settings.rebalancedVehicle)
                )
            }
        }
    }
}
