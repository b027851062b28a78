/*
 * Turns the per-area state from geoData into one LiveData per feature flag, and runs a
 * location-based update-required check against the backend. Every flag property is its own map
 * over geoData.getState(). When the state or the config it reads is absent, it emits null.
 * Otherwise it emits an OverriddenValue whose value is the flag, locked only when the flag is
 * false. refresh() submits work to forceUpdateChecker, which calls checkIfUpdateIsRequired in
 * coroutineScope; that reads the location, asks the backend and writes the answer into
 * mutableOverrides. fetchOverrides is a separate one-shot suspend query that touches no field.
 */
package app.feature.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.geo.AreaStatusProvider
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import location.LocationProvider
import app.result.getValueOrNull
import scopes.throttledSuspending
import app.flow3.ThrottledSuspending

/**
 * geoData is only read in the property initializers and coroutineScope only backs
 * forceUpdateChecker; neither is kept as a field.
 */
class VoiBackendFeaturesKeeper(
    coroutineScope: CoroutineScope,
    private val locationProvider: LocationProvider,
    private val backend: BackendApi,
    geoData: AreaStatusProvider
) : FeatureStore {

    /**
     * LiveData.map only pulls from its source while this LiveData has an active observer, so its
     * value stays unset until something observes it. Example: isActive = true gives
     * OverriddenValue(true, lockWhenValueIsKnown = false), while isActive = false gives
     * OverriddenValue(false, lockWhenValueIsKnown = true).
     */
    override val codeOfConductEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        // Each ?. step short-circuits, so a null state or a missing codeOfConductConfig emits
        // null, not an OverriddenValue(false).
        it?.codeOfConductConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    /**
     * Here the let receives the config object itself and reads isActive from it twice; the result
     * matches the form above, with null only when the state or renewableReservationConfig is
     * absent.
     */
    override val renewableReservationEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.renewableReservationConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    /**
     * bscanConfig uses the config-object form, so any present config yields a non-null
     * OverriddenValue.
     */
    override val bscanEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.bscanConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    override val paymentMethodEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.paymentMethodConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    override val recommendedReservationEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.recommendedReservationConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    override val compactInquiryFormEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.compactInquiryFormConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    override val riskEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.riskConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    /**
     * reservationConfigEnabled below reads the same reservationConfig.isActive, so both properties
     * emit equal values for any state.
     */
    override val reservationEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.reservationConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    /**
     * inviteFriendsActive is a Boolean read straight off the state, with no nested config object
     * in between.
     */
    override val inviteFriendsEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.inviteFriendsActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    override val alwaysRenewEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.alwaysRenewConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    /**
     * Only docksConfig.isActive counts here; hasDualDockSelection on the same config feeds
     * dualDockSelectionEnabled separately.
     */
    override val docksEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.docksConfig
            ?.let { active ->
                OverriddenValue(
                    value = active.isActive,
                    lockWhenValueIsKnown = !active.isActive
                )
            }
    }

    override val freeReactivationEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.freeReactivationConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    override val riskZoneInfoEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.riskZoneInfoConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    override val geofenceEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.geofenceConfig?.isActive
            ?.let { active ->
                OverriddenValue(
                    value = active,
                    lockWhenValueIsKnown = !active
                )
            }
    }

    override val realTimeFleetInfoEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.realTimeFleetInfoActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    /**
     * Reads hasDualDockSelection without checking docksConfig.isActive, so this can emit true
     * while docksEnabled emits false.
     */
    override val dualDockSelectionEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.docksConfig?.hasDualDockSelection?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val shortTermEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.shortTermConfig?.isActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val reservationConfigEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.reservationConfig?.isActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val latestCompletedTripEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.showLatestCompletedTrip?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val tripShareEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.tripShareActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val holisticScoreEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.holisticScoreActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val statsInAppEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.statsInAppActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val payOnReservationEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.payOnReservationActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val personalizedReservationsEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.personalizedReservationsActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val scootersFilterEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.scootersFilterConfig?.isActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val bonusEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.bonusActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val pauseEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.pauseActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    /**
     * Emits null when the state carries no dorleNex object.
     */
    override val dorleNexEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        // Uses dorleNex.isAvailable in place of an isActive flag.
        it?.dorleNex?.let { active ->
            OverriddenValue(
                value = active.isAvailable,
                lockWhenValueIsKnown = !active.isAvailable
            )
        }
    }

    /**
     * Two nested configs: a missing rideConfig or a missing rideCallbackConfig both lead to a null
     * emission.
     */
    override val rideCallbackEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.rideConfig?.rideCallbackConfig?.let { active ->
            OverriddenValue(
                value = active.isActive,
                lockWhenValueIsKnown = !active.isActive
            )
        }
    }

    override val endParkingEnforcementEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.endParkingEnforced?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    override val emergencyEaseEnabled: LiveData<OverriddenValue<Boolean>?> = geoData.getState().map {
        it?.emergencyEaseActive?.let { active ->
            OverriddenValue(
                value = active,
                lockWhenValueIsKnown = !active
            )
        }
    }

    /**
     * Starts with no value and is set in this class only by checkIfUpdateIsRequired. Unlike the
     * flag properties, it is not derived from geoData, holds a nullable Boolean and is built
     * without a lockWhenValueIsKnown argument.
     */
    override val mutableOverrides: MutableLiveData<OverriddenValue<Boolean?>> = MutableLiveData<OverriddenValue<Boolean?>>()
    
    /**
     * No backend answer carries the remote parking-photo model switch in this version, so it
     * holds no value and the model prefetch waits.
     */
    private val remoteModelSwitch = MutableLiveData<OverriddenValue<Boolean>>()

    /**
     * Upcasts remoteModelSwitch to LiveData so callers can observe it but not set it.
     */
    override fun getOverrideQ(): LiveData<OverriddenValue<Boolean>> = remoteModelSwitch

    /**
     * refresh() hands Unit to this runner via submit. The check itself runs in coroutineScope.
     */
    private val forceUpdateChecker: ThrottledSuspending<Unit> = coroutineScope.throttledSuspending { _, _ ->
        checkIfUpdateIsRequired()
    }

    /**
     * Returns true only when the onboarding-steps call succeeds and its result contains one fixed
     * entry. A failed call gives null from getValueOrNull and so false; no field is written.
     */
    override suspend fun fetchOverrides(): Boolean = backend.fetchOnboardingSteps().getValueOrNull()?.contains("FullStory") ?: false

    /**
     * Returns at once without a result; callers see the outcome only through mutableOverrides,
     * after the submitted check has run.
     */
    override fun refresh() {
        forceUpdateChecker.submit(Unit)
    }

    /**
     * Runs only through forceUpdateChecker; the location is awaited first because
     * fetchUpdateRequired takes it as input.
     */
    private suspend fun checkIfUpdateIsRequired() {
        val location = locationProvider.getLocation()
        // When the call fails, getValueOrNull yields null and the let is skipped, so
        // mutableOverrides keeps whatever it held before, or stays unset. Example: a successful
        // true answer sets OverriddenValue(value = true).
        backend.fetchUpdateRequired(location)
            .getValueOrNull()
            ?.let { mutableOverrides.value = OverriddenValue(value = it) }
    }
}
