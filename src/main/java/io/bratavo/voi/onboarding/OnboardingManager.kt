/*
 * Picks at most one onboarding or warning nudge and exposes it as LiveData through NudgeHost. A
 * combined stream of State snapshots is switch-mapped onto a refresh counter, so handleNudge runs
 * again on each new State and on each counter bump. handleNudge asks six triggers in a fixed order
 * and returns the first non-null result. handleEvent stores the acknowledgment in UserSettings
 * before bumping the counter, so the next evaluation reads the new settings and moves past that
 * nudge.
 */
package io.bratavo.voi.onboarding

import analytics.EventTracker
import analytics.VehicleTypeEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.flow3.CombineScope
import app.functions5.NudgeHost
import app.functions5.NudgeStateCombiner
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.geo.ZoneType
import app.helpers.orFalse
import app.payment3.PaymentManager
import app.user.UserInfoRepository
import app.user.UserSettings
import io.bratavo.voi.ride.RideSessionKeeper
import ride.ParkingPhotoIssue
import ride.TwinRideSuspect
import vehicles.VehicleType

class OnboardingManager(
  geoData: AreaStatusProvider,
  paymentManager: PaymentManager,
  rideSessionKeeper: RideSessionKeeper,
  userInfoRepository: UserInfoRepository,
  private val userSettings: UserSettings,
  private val featuresRegistry: FeatureRegistry,
  private val voiOnboardingHelper: RideOnboardingNavigator,
  private val eventDispatcher: EventTracker
) : NudgeHost {

  /**
   * The value itself means nothing; each change only makes the map below emit again. It is set to
   * 0 in init because a map over a LiveData with no value does not emit.
   */
  private val refreshCounter = MutableLiveData<Int>()

  init {
    refreshCounter.value = 0
  }

  /**
   * First non-null trigger in handleNudge wins; every refresh bump works the triggers out again
   * on the current state, so an acknowledged nudge gives way to the next one.
   */
  override val stateLiveData: LiveData<OnboardingNotification?> = CombineScope(
    6,
    State(),
    NudgeStateCombiner(
      geoData,
      this,
      paymentManager,
      userInfoRepository,
      rideSessionKeeper,
    )
  )
    .switchMap { state -> refreshCounter.map { handleNudge(state) } }

  /**
   * Order sets priority. RulesAutoTrigger needs the new onboarding flag on and LegacyAutoTrigger
   * needs it off, so they never both fire. NoRideFallbackTrigger runs only when the other five
   * return null.
   */
  private fun handleNudge(nudge: State): OnboardingNotification? =
    RulesAutoTrigger().invoke(nudge)
      ?: LegacyAutoTrigger().invoke(nudge)
      ?: AreasAutoTrigger().invoke(nudge)
      ?: ParkingIssueTrigger().invoke(nudge)
      ?: TwinRideTrigger().invoke(nudge)
      ?: NoRideFallbackTrigger().invoke(nudge)

  override fun handleEvent(event: OnboardingNotification) {
    when (event) {
      is OnboardingNotification.VoiOnboarding -> {
        // Only RULES_AUTO and the legacy scooter type are recorded here; AREAS_AUTO's areas are
        // recorded by the pager's Got it (OnboardingTypes.FlowPreferences).
        if (event.type == OnboardingType.RULES_AUTO) {
          userSettings.markRulesOnboardingShown()
        } else if (
          event.type == OnboardingType.SCOOTER_ONBOARDING_LEGACY_AUTO &&
          !userSettings.isScooterOnboardingShown()
        ) {
          // The check above limits tracking to the first acknowledgment.
          eventDispatcher.track(VehicleTypeEvent(VehicleType.SCOOTER))
          userSettings.markScooterOnboardingShown()
        }
      }
      is OnboardingNotification.ParkingPhotoNotification ->
        userSettings.setLastAcknowledgedParkingPhotoIssue(event.parkingPhotoIssue.rideId)
      is OnboardingNotification.TwinRideWarning ->
        userSettings.setLastAcknowledgedTwinRide(event.twinRideSuspect.rideId)
      is OnboardingNotification.Dismissed -> userSettings.markRideOnboardingShown()
    }
    // Bump the counter so the nudge is worked out again
    val next = refreshCounter.value?.plus(1)
    // With the value starting at 0, next differs and is set: 3 becomes 4 and handleNudge reruns on
    // the latest State. A null value gives a null next, and nothing changes.
    if (refreshCounter.value != next) refreshCounter.value = next
  }

  /**
   * Records nothing, so with unchanged State and settings the same trigger wins again.
   */
  override fun dismiss() {
    val next = refreshCounter.value?.plus(1)
    if (refreshCounter.value != next) refreshCounter.value = next
  }

  /**
   * A null field means the value is not known yet, and the triggers treat it as a condition not
   * met.
   */
  data class State(
    val zoneInfo: ZoneInfo? = null,
    val userSettingsVersion: Int? = null,
    val areaTypes: Set<ZoneType>? = null,
    val userHasPaymentMethod: Boolean? = null,
    val hadSuccessfulRide: Boolean? = null,
    val lastParkingIssue: ParkingPhotoIssue? = null,
    val lastTwinRideSuspect: TwinRideSuspect? = null,
  )

  /**
   * Fires while the new onboarding flag is off and scooter onboarding is unmarked; handleEvent
   * marks it, which silences this trigger.
   */
  private inner class LegacyAutoTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      val onboardingType: OnboardingType =
        OnboardingType.SCOOTER_ONBOARDING_LEGACY_AUTO
      val nudge by lazy { OnboardingNotification.VoiOnboarding(onboardingType) }

      if (
        !featuresRegistry.newOnboardingFeatureProvider.providerAsBoolean() && !userSettings.isScooterOnboardingShown()
      ) return nudge
      return null
    }
  }

  private inner class AreasAutoTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      val areaTypes = state.areaTypes ?: return null

      val onboardingType: OnboardingType =
        OnboardingType.AREAS_AUTO
      val nudge by lazy { OnboardingNotification.VoiOnboarding(onboardingType) }

      // With the new flag, the areas nudge waits for isSubscribed(). Without it, the nudge waits
      // until the scooter onboarding has been seen, so in the old flow the scooter nudge comes
      // first.
      val showLicenseRelated = if (featuresRegistry.newOnboardingFeatureProvider.providerAsBoolean()) {
        voiOnboardingHelper.isSubscribed()
      } else {
        userSettings.isScooterOnboardingShown()
      }

      // An empty filtered set yields null even when areas are known.
      val areaTypesFiltered = voiOnboardingHelper.filterWarnings(areaTypes)

      if (
        areaTypesFiltered.isNotEmpty() &&
        state.userHasPaymentMethod.orFalse() &&
        showLicenseRelated
      ) return nudge
      return null
    }
  }

  private inner class RulesAutoTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      val onboardingType: OnboardingType =
        OnboardingType.RULES_AUTO
      val nudge by lazy { OnboardingNotification.VoiOnboarding(onboardingType) }

      // Rules onboarding needs the new onboarding flag and a rider who has not acknowledged it.
      if (featuresRegistry.newOnboardingFeatureProvider.providerAsBoolean() && !userSettings.isRulesOnboardingShown()) return nudge
      return null
    }
  }

  private inner class ParkingIssueTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      // Shows until its rideId matches the one handleEvent stored. Example: acknowledged A with an
      // issue for A gives null; a later issue for ride B differs and is returned.
      val nextIssueToShow = state.lastParkingIssue
        ?.takeIf { userSettings.getLastAcknowledgedParkingPhotoIssue() != it.rideId }
        ?: return null
      val nudge by lazy { OnboardingNotification.ParkingPhotoNotification(nextIssueToShow) }

      return nudge
    }
  }

  private inner class TwinRideTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      // Same rule as the parking trigger, using the separately stored twin-ride acknowledgment.
      val nextTwinRideToShow = state.lastTwinRideSuspect
        ?.takeIf { userSettings.getLastAcknowledgedTwinRide() != it.rideId }
        ?: return null
      val nudge by lazy { OnboardingNotification.TwinRideWarning(nextTwinRideToShow) }

      return nudge
    }
  }

  private inner class NoRideFallbackTrigger : (State) -> OnboardingNotification? {
    override fun invoke(state: State): OnboardingNotification? {
      val nudge by lazy { OnboardingNotification.Dismissed }
      if (
        featuresRegistry.nudgeFeatureProvider.providerAsBoolean() &&
        featuresRegistry.parkingFeatureProvider.providerAsBoolean()
      ) {
        // Comparing with false rejects null, so an unknown payment or ride history shows nothing.
        // Acknowledging Dismissed marks ride onboarding shown and ends this nudge.
        if (
          state.userHasPaymentMethod == false &&
          state.hadSuccessfulRide == false &&
          !userSettings.isRideOnboardingShown()
        ) return nudge
      }
      return null
    }
  }
}
