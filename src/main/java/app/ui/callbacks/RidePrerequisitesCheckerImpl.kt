/*
 * Keeps track of whether the current ride prerequisites let the user proceed, and refetches them
 * from the backend for the current zone. Any change in the area state or the payment-method list
 * calls dismiss, which submits the zone id to a throttled fetcher. The fetcher sets isLoading
 * around fetchStatus, which writes the result into status and may show map prompts.
 * prerequisitesLiveData turns status, or a retry trigger, into an allowed flag and tracks
 * NotificationShown on each true value.
 */
package app.ui.callbacks

import analytics.EventTracker
import app.analytics3.MapEvent
import app.analytics3.MapScreenHandlers
import app.feature.config.FeatureRegistry
import app.feature.config.asBoolean
import app.flow3.CombinedLiveData
import app.geo.AreaStatusProvider
import app.payment3.PaymentManager
import app.user.UserSettings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.CoroutineScope
import scopes.throttledSuspending
import app.result.Result2
import app.result.getValueOrNull
import analytics.NotificationShown
import app.feature.config.providerAsBoolean
import vehicles.VehicleType

class RidePrerequisitesCheckerImpl(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    paymentManager: PaymentManager,
    private val actions: MapScreenHandlers,
    private val userSettings: UserSettings,
    val analyticsEventDispatcher: EventTracker,
    private val featuresRegistry: FeatureRegistry,
    globalUiScope: CoroutineScope
) : RidePrerequisitesChecker {

    private val isLoading = MutableLiveData(false)
    private val refreshTrigger = MutableLiveData<Unit>()
    /**
     * This flag makes fetchStatus's identity-verification prompt check run only on the first
     * completed fetch of this instance.
     */
    private var reported = false

    /**
     * Only the city id is used from the throttled lambda's two parameters; the fetch result is
     * dropped.
     */
    private val ridePrerequisitesFetcher = globalUiScope.throttledSuspending<String> { cityId, _ ->
        isLoading.value = true
        fetchStatus(cityId)
        isLoading.value = false
    }

    // Refetches the status whenever the zone or the payment methods change.
    private val status = MediatorLiveData<RidePrerequisitesStatus?>().apply {
        addSource(CombinedLiveData(geoData.getState(), paymentManager.getPaymentMethodsLiveData(), true)) {
            dismiss()
        }
    }

    override fun getPrerequisitesStatus(): MutableLiveData<RidePrerequisitesStatus?> {
        return status
    }

    override fun getLoadingState(): MutableLiveData<Boolean> {
        return isLoading
    }

    private val prerequisitesLiveData: LiveData<Any?> = MediatorLiveData<Boolean>().apply {
        // It starts at false, so observers get a definite value before any status arrives.
        value = false
        addSource(status) { value = it != null && canProceed(it) }
        // Both sources compute the same flag. A status emission uses the new value, where null
        // gives false. The trigger re-checks the status already held, without fetching.
        addSource(refreshTrigger) { value = status.value?.let { current -> canProceed(current) } ?: false }
    }.map { allowed: Boolean ->
        // As CallbackDispatcher's case 0 (out of the build): each true emission is tracked.
        if (allowed) analyticsEventDispatcher.track(NotificationShown)
        allowed as Any?
    }

    override fun getStatusData(): LiveData<Any?> {
        return prerequisitesLiveData
    }

    override fun canProceed(status: RidePrerequisitesStatus): Boolean {
        // This is true only when identity verification is the single incomplete prerequisite,
        // e-bikes are allowed and an auth token exists.
        return isIdentityVerificationOnly(status) && userSettings.getAuthToken() != null
    }

    override fun retry() {
        userSettings.setPrecheckToken(null)
        // retry doesn't fetch. It clears the precheck token and then re-emits the trigger so the
        // allowed flag is recomputed.
        refreshTrigger.value = Unit
    }

    override fun dismiss() {
        // When the area state or its zoneId is null, nothing is submitted and status keeps its
        // last value.
        geoData.getState().value?.zoneId?.let { ridePrerequisitesFetcher.submit(it) }
    }

    override fun reset() {
        // Setting status to null makes prerequisitesLiveData emit false.
        status.value = null
    }

    override fun isAllowed(prerequisitesStatus: RidePrerequisitesStatus, vehicleType: VehicleType): Boolean =
        isPrerequisiteMet(prerequisitesStatus) && (vehicleType != VehicleType.EBIKE || !isIdentityVerificationOnly(prerequisitesStatus))

    private suspend fun fetchStatus(cityId: String): Result2<RidePrerequisitesStatus?> {
        val response = backend.fetchRidePrerequisites(cityId)
        val usageStatus = response.getValueOrNull()

        // Status is written only when it differs, which avoids re-notifying its observers. A
        // failed response yields null, which clears status.
        if (status.value != usageStatus) {
            status.value = usageStatus
        }

        if (usageStatus != null && hasBlockingPrerequisite(usageStatus)) {
            actions.reservationHandler.render(MapEvent.ReturnPrompt.ReturnPromptShown)
        }
        // The check runs only on the first fetch. If that status has no blocking prerequisite and
        // identity verification is IN_PROGRESS, LocationRequired is shown. Later fetches never
        // show it.
        if (!reported) {
            reported = true
            if (usageStatus != null && !hasBlockingPrerequisite(usageStatus)) {
                usageStatus.prerequisites[PrerequisiteType.IDENTITY_VERIFICATION]
                    ?.takeIf { it.ridePrerequisitesStatus == PrerequisiteStatus.IN_PROGRESS }
                    ?.let { actions.prerequisiteHandler.render(MapEvent.Prerequisite.LocationRequired) }
            }
        }

        return response
    }

    private fun isPrerequisiteMet(status: RidePrerequisitesStatus?): Boolean = status?.let {
        hasBlockingPrerequisite(it) &&
            (
                featuresRegistry.identityVerificationFeature().providerAsBoolean() ||
                    !isIdentityVerificationOnly(it) ||
                    userSettings.getAuthToken() != null
                )
    } ?: false

    companion object {

        private fun isIdentityVerificationOnly(status: RidePrerequisitesStatus): Boolean {
            val incomplete: Map<PrerequisiteType, RidePrerequisitesCheckData>? = status.prerequisites
                .filter { it.value.isIncomplete }.takeIf { it.size == 1 }
            return incomplete?.get(PrerequisiteType.IDENTITY_VERIFICATION) != null &&
                status.isEbikeAllowed()
        }

        private fun hasBlockingPrerequisite(
            status: RidePrerequisitesStatus,
        ): Boolean =
            status.prerequisites.any { prerequisite ->
                when (prerequisite.key) {
                    PrerequisiteType.IDENTITY_VERIFICATION ->
                        with(prerequisite.value) {
                            // An identity-verification entry with a REVERIFICATION errorReason
                            // never blocks. Every other entry blocks whenever it is incomplete.
                            errorReason != IdFailureReason.REVERIFICATION && isIncomplete
                        }

                    else -> prerequisite.value.isIncomplete
                }
            }
    }
}
