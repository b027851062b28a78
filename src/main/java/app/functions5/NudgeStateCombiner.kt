package app.functions5

import androidx.lifecycle.LiveData
import app.flow3.CombineScope
import app.geo.AreaStatusProvider
import app.payment3.PaymentManager
import app.user.UserInfoRepository
import io.bratavo.voi.onboarding.OnboardingManager
import io.bratavo.voi.ride.RideSessionKeeper

/**
 * The sources of [OnboardingManager]'s nudge state: each emission of one of them writes its field
 * of the current [OnboardingManager.State] (the zone, its area types, whether the rider has a
 * payment method and a finished ride, and the ride state's last parking photo issue and twin-ride
 * suspicion). [host] is the manager the state belongs to.
 */
class NudgeStateCombiner(
    private val geoData: AreaStatusProvider,
    @Suppress("unused") private val host: NudgeHost,
    private val paymentManager: PaymentManager,
    private val userInfoRepository: UserInfoRepository,
    private val rideSessionKeeper: RideSessionKeeper,
) : (CombineScope.CombineBuilder) -> Unit {

    override fun invoke(builder: CombineScope.CombineBuilder) {
        builder.on(geoData.getState()) { state, zone -> state.copy(zoneInfo = zone) }
        builder.on(geoData.getAreasByType()) { state, areas -> state.copy(areaTypes = areas?.keys) }
        builder.on(paymentManager.getPaymentMethodsLiveData()) { state, has -> state.copy(userHasPaymentMethod = has) }
        builder.on(userInfoRepository.hadSuccessfulRide()) { state, had -> state.copy(hadSuccessfulRide = had) }
        builder.on(rideSessionKeeper.rideState) { state, ride ->
            state.copy(lastParkingIssue = ride?.lastParkingPhotoIssue, lastTwinRideSuspect = ride?.lastTwinRideSuspect)
        }
    }

    private fun <T> CombineScope.CombineBuilder.on(
        source: LiveData<T>,
        write: (OnboardingManager.State, T?) -> OnboardingManager.State,
    ) = addSource(source, null, write)
}
