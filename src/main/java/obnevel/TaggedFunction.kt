/*
 * Bundles several two-argument behaviours into one Function2 object, chosen by the integer kind
 * and applied to the captured target. Kinds 0 to 8 forward to UI code: a snackbar on a fragment,
 * composable content run according to the low bits of the change value, and two payment-widget
 * helpers. Kind 9, kind 10 and the fallback work as state reducers: each casts p1 to a previous
 * state and p2 to an input, and returns the next state. Callers must pass the argument types that
 * match the kind, or the casts throw ClassCastException.
 */
package obnevel

import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.jalnetec.JalneTecScreens
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.verticalmode.SavedPaymentMethodRowButtonKt
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.CardWidgetViewModel
import app.compose.util.ComposeUtils
import content.ContentHolder
import errors.Errors
import app.geo.LatLng
import app.geo.ZoneInfo
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.MainViewModel
import io.bratavo.voi.directions.DestinationSearchComponents
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.RideViewModel
import io.bratavo.voi.ride.VehicleBoundViewModel
import io.bratavo.voi.obneVel.ObneVelFragment
import identity.verification.compose.KeyedValue
import location.LocationSample
import map.geo.GeoPoint
import navigation.NavigationAction
import navigation.NavigationEvent
import app.state3.CompositionProvider
import reaction.ReactionTestLimit
import recompose.RecomposeFlags
import ride.ActionState
import ride.BookedRide
import ride.PrerideConfig
import ride.PrerideInfo
import ride.ReactionTestConfig
import ride.ReactionTestState
import app.snackbar.SnackbarHelper
import app.dorlenex.AppTheme
import vehicles.BatteryRange
import vehicles.HelmetLockStatus
import vehicles.RangeKind
import vehicles.Vehicle
import vehicles.VehicleType
import java.util.Locale

/** A two-argument function whose behaviour is selected by [kind]; [target] is the captured value. */
class TaggedFunction(val target: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {

  /** The first argument is ignored. */
  constructor(ignored: Int, kind: Int, target: Any?) : this(target, kind)

  /**
   * The suppression covers the unchecked casts of target to function types in kinds 4 and 8.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Kind is a val, so an instance runs the same branch on every call; any unmatched value,
    // including a negative one, falls through to the navigation reducer at the end.
    return when (kind) {
      0 -> {
        val title = p1 as String
        val message = p2 as String
        // The title and message come from p1 and p2 in that order, and the branch returns Unit so
        // the caller always gets a Unit result.
        SnackbarHelper.showSnackbar(target as ObneVelFragment, title, message, null, null, 28)
        Unit
      }
      1 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Only the low two bits of changed feed this test: changed = 2 passes 0 and false, changed
        // = 3 passes 1 and true, changed = 0 passes 0 and true. The KeyedValue renders only when
        // the call returns true; otherwise O is called on the composer instead.
        if (composer.w(changed and 1, (changed and 3) != 2)) {
          (target as KeyedValue).render(composer, 0)
        } else {
          composer.O()
        }
        Unit
      }
      2 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Uses the same two-bit test as kind 1, but invokes the holder's content lambda with 0 as
        // its change value.
        if (composer.w(changed and 1, (changed and 3) != 2)) {
          (target as ContentHolder).content.invoke(composer, 0)
        } else {
          composer.O()
        }
        Unit
      }
      3 -> {
        val composer = p1 as Composer
        // p2 is ignored here; the flags are derived from the constant 1 rather than from the
        // caller's change value.
        val flags = RecomposeFlags.changedFlags(1)
        (target as VoiMapComposeFragment).mapContent(composer, flags)
        Unit
      }
      4 -> {
        val composer = p1 as Composer
        val changed = p2 as Int
        if (composer.w(changed and 1, (changed and 3) != 2)) {
          // The current colour is read from the composer and provided under AppTheme.localColor,
          // and the target composable then runs inside that provision.
          CompositionProvider.provide(
              AppTheme.localColor.provides(ComposeUtils.currentColor(composer, 6)),
              target as Function2<Composer, Int, Unit>,
              composer,
              8,
          )
        } else {
          composer.O()
        }
        Unit
      }
      5 -> {
        // The result of g is returned as-is instead of Unit.
        SavedPaymentMethodRowButtonKt.g(
            target as DisplayableSavedPaymentMethod,
            p1 as Composer,
            p2 as Int,
        )
      }
      6 -> {
        // p1 must be a LifecycleOwner and p2 a CardWidgetViewModel, and the result of h is
        // returned as-is.
        CardInputWidget.h(
            target as CardInputWidget,
            p1 as LifecycleOwner,
            p2 as CardWidgetViewModel,
        )
      }
      7 -> {
        val composer = p1 as Composer
        val flags = RecomposeFlags.changedFlags(1)
        // Here the target must be the header String.
        DestinationSearchComponents.destinationHeader(target as String, composer, flags)
        Unit
      }
      8 -> {
        val composer = p1 as Composer
        val flags = RecomposeFlags.changedFlags(1)
        // Here the target must be a no-argument lambda that returns Unit.
        JalneTecScreens.scanPrompt(target as () -> Unit, composer, flags)
        Unit
      }
      9 -> {
        // Ride reducer: p1 is the previous RideState, p2 the ActionState, and the result is the
        // next RideState. Without a booking, a Booked state resets to Idle and every other state
        // is returned unchanged.
        var currentState = p1 as RideState
        val actionState = p2 as ActionState
        val session = actionState.booking
        if (session != null) {
          val rideViewModel = target as RideViewModel
          val vehicleCode = session.vehicleCode
          val rental = session.rental
          val formatter = rideViewModel.nameFormatter
          var bookedRide: BookedRide? = null
          // A booked ride can only be built when a rental is present; otherwise bookedRide stays
          // null and the transition below falls back.
          if (rental != null) {
            // Builds the booked ride from the active rental; leaves it null when data is missing.
            run build@{
              val zone = rideViewModel.zoneProvider.currentZone().value as ZoneInfo?
              val details = session.details
              // The zone id prefers the provider's current zone, then the booking's vehicle zone;
              // if both are missing, the build aborts with bookedRide still null.
              val zoneId = zone?.zoneId ?: (details.vehicle ?: return@build).zoneId
              val rentalVehicle = rental.vehicle ?: return@build
              val id = rentalVehicle.id
              val latitude = rentalVehicle.latitude
              val longitude = rentalVehicle.longitude
              // A vehicle is built only when id, latitude and longitude are all present; if any is
              // missing the result is null and the build aborts below.
              val vehicle =
                  if (id != null && latitude != null && longitude != null) {
                    // Matching ignores case through Locale.ROOT lowercasing, so "EBike" and "bike"
                    // both map to EBIKE, while a null or unknown type maps to UNSUPPORTED.
                    val vehicleType =
                        when (rentalVehicle.type?.lowercase(Locale.ROOT)) {
                          "scooter" -> VehicleType.SCOOTER
                          "ebike" -> VehicleType.EBIKE
                          "bike" -> VehicleType.EBIKE
                          else -> VehicleType.UNSUPPORTED
                        }
                    val location = LatLng(latitude, longitude)
                    // A missing battery value becomes 0.
                    val battery = rentalVehicle.battery ?: 0
                    val helmetLockStatus = HelmetLockStatus.ABSENT
                    // An unknown or null battery state maps to FULL: "Low" gives LOW, but "medium"
                    // gives FULL.
                    val rangeKind =
                        when (rentalVehicle.batteryState?.lowercase(Locale.ROOT)) {
                          "low" -> RangeKind.LOW
                          "good" -> RangeKind.GOOD
                          "great" -> RangeKind.GREAT
                          else -> RangeKind.FULL
                        }
                    // toInt truncates the range, so 42.9 becomes 42; a missing range defaults to
                    // 80.
                    val range = rentalVehicle.range?.toInt() ?: 80
                    val batteryRange = BatteryRange(rangeKind, range)
                    Vehicle(
                        id,
                        vehicleType,
                        false,
                        false,
                        session.vehicleCode,
                        zoneId,
                        location,
                        false,
                        battery,
                        helmetLockStatus,
                        false,
                        false,
                        0,
                        batteryRange,
                        false,
                        false,
                        rentalVehicle.displayName,
                        55296,
                    )
                  } else {
                    null
                  }
              if (vehicle == null) return@build
              // Pricing comes from the rental first, then from the booking details; if neither has
              // it, the build aborts.
              val pricing = rental.pricing ?: details.pricing ?: return@build
              val extra = rental.extra
              val reactionTest = extra?.reactionTest
              val rounds = reactionTest?.rounds
              val minDelay = reactionTest?.minDelay
              val maxDelay = reactionTest?.maxDelay
              val timeout = reactionTest?.timeout
              val enabled = reactionTest?.enabled
              // The config is built only when all five scalar fields are present, while limits and
              // params may be null. A limit with a missing bound uses 0, so from = null and to =
              // 30 gives (0, 30).
              val testConfig =
                  if (reactionTest != null &&
                      rounds != null &&
                      minDelay != null &&
                      maxDelay != null &&
                      timeout != null &&
                      enabled != null) {
                    val limits =
                        reactionTest.limits?.map { limit ->
                          ReactionTestLimit(limit.from ?: 0, limit.to ?: 0)
                        }
                    ReactionTestConfig(
                        rounds,
                        minDelay,
                        maxDelay,
                        timeout,
                        enabled,
                        limits,
                        reactionTest.params,
                    )
                  } else {
                    null
                  }
              val startedAt = rental.startedAt
              // Whole minutes between start and expiry.
              val durationMinutes =
                  if (startedAt != null) {
                    // Dividing by 60000 treats both stamps as milliseconds and truncates: a start
                    // of 1000000 and an expiry of 1930000 give 930000 / 60000 = 15. A missing
                    // expiry gives null.
                    val startMillis = startedAt.toLong()
                    rental.expiresAt?.let { ((it.toLong() - startMillis) / 60000L).toInt() }
                  } else {
                    null
                  }
              val info =
                  PrerideInfo(
                      pricing,
                      vehicle,
                      details,
                      extra?.timeLimitMinutes,
                      null,
                      extra?.precheck,
                      null,
                      durationMinutes,
                      extra?.requiresReactionTest,
                      testConfig,
                      null,
                      null,
                      null,
                      14464,
                  )
              // Every newly built ride starts with a Pending binding attempt for the session's
              // vehicle code.
              val attempt = BindingAttempt(vehicleCode, BindingAttempt.Status.Pending)
              val name = formatter.format(details.name)
              val testState = ReactionTestState(testConfig, null, extra?.requiresReactionTest)
              val prerideConfig = PrerideConfig(testState, 6)
              bookedRide = BookedRide(attempt, name, info, null, prerideConfig, extra?.infoText)
            }
          }
          // The Loading state is always prepared as the fallback, and it is used whenever the
          // transition below yields null.
          val bookingDetails = session.details
          val name = formatter.format(bookingDetails.name)
          val attempt = BindingAttempt(vehicleCode, BindingAttempt.Status.Pending)
          val loading = RideState.Loading(attempt, name, null)
          // Idle becomes Booked only if a ride was built. Booked on the same vehicle keeps its
          // ride with refreshed details. Booked on another vehicle switches to the newly built
          // ride, or to null. All other states are kept.
          val next: RideState? =
              when (val state = currentState) {
                RideState.Idle -> bookedRide?.let { RideState.Booked(it) }
                is RideState.Booked -> {
                  val booked = state.ride
                  val bookedVehicleId = booked.info.vehicle.id
                  // Matching uses the session's vehicleId against the booked vehicle's id, not the
                  // vehicle code.
                  if (session.vehicleId == bookedVehicleId) {
                    RideState.Booked(
                        BookedRide.copy(
                            booked,
                            PrerideInfo.copy(booked.info, null, bookingDetails, 16379),
                            null,
                            59,
                        )
                    )
                  } else {
                    bookedRide?.let { RideState.Booked(it) }
                  }
                }
                is RideState.Unlocking,
                is RideState.Ending,
                is RideState.Ended,
                is RideState.Riding,
                is RideState.Failed,
                is RideState.Loading -> state
              }
          // For example, Idle with no rental leaves bookedRide null, so next is null and the state
          // becomes Loading with the formatted name and a pending attempt.
          currentState = next ?: loading
        } else if (currentState is RideState.Booked) {
          currentState = RideState.Idle
        }
        currentState
      }
      10 -> {
        // Distance reducer: p1 is the view state, p2 a location sample, and the result is a copy
        // with the two distance flags recomputed.
        val state = p1 as VehicleBoundViewModel.ViewState
        val location = p2 as LocationSample
        val viewModel = target as VehicleBoundViewModel
        val calculator = viewModel.distanceCalculator
        val vehicle = state.vehicle
        // A missing vehicle or vehicle location gives 0.0 here, so the distance is then measured
        // from the point (0.0, 0.0).
        val latitude = vehicle?.location?.latitude ?: 0.0
        val longitude = vehicle?.location?.longitude ?: 0.0
        val vehiclePoint = GeoPoint(latitude, longitude)
        val distance =
            calculator.distance(vehiclePoint, GeoPoint(location.latitude, location.longitude))
        val status = state.bindingStatus
        // Both comparisons are strict, so a distance equal to a threshold does not count as beyond
        // it, and both flags are false while the binding status is Scan, whatever the distance.
        val beyondThreshold =
            distance > viewModel.distanceThreshold && status !is BindingAttempt.Status.Scan
        // The two flags are positional: the maxDistanceThreshold result comes just before the
        // distanceThreshold result.
        VehicleBoundViewModel.ViewState.copy(
            state,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            0,
            null,
            false,
            distance > viewModel.maxDistanceThreshold && status !is BindingAttempt.Status.Scan,
            beyondThreshold,
            null,
            false,
            null,
            false,
            null,
            false,
            false,
            533725183,
        )
      }
      else -> {
        // Navigation reducer: p1 is the current MainViewModel.State, p2 the requested
        // NavigationAction, and the result is the next state.
        var state = p1 as MainViewModel.State
        val action = p2 as NavigationAction
        // Navigation is ignored while the current destination is blocked.
        if (state.destination != MainViewModel.Destination.Blocked) {
          val viewModel = target as MainViewModel
          if (action == NavigationAction.NavigateToScan) {
            // The scan-opened event is tracked only for NavigateToScan and only when the
            // destination is not blocked, before any mapping happens.
            viewModel.analytics.tracker().track(NavigationEvent.Scan.Opened)
          }
          // The mapping is one-to-one, and actions with data copy their fields into the
          // destination: NavigateToPassDetail carries productName into PassDetail. Unsupported is
          // handed to Errors.unsupported.
          val destination =
              when (action) {
                NavigationAction.NavigateToProfile -> MainViewModel.Destination.Profile
                NavigationAction.NavigateToWallet -> MainViewModel.Destination.Wallet
                NavigationAction.NavigateToSettings -> MainViewModel.Destination.Settings
                NavigationAction.NavigateToHelp -> MainViewModel.Destination.Help
                NavigationAction.NavigateToRideHistory -> MainViewModel.Destination.RideHistory
                NavigationAction.NavigateToScan -> MainViewModel.Destination.Scan
                NavigationAction.NavigateToNotifications ->
                    MainViewModel.Destination.Notifications
                NavigationAction.NavigateToReferral -> MainViewModel.Destination.Referral
                NavigationAction.NavigateToPayments -> MainViewModel.Destination.Payments
                NavigationAction.NavigateToSubscriptions ->
                    MainViewModel.Destination.Subscriptions
                is NavigationAction.NavigateToVerificationV2 ->
                    MainViewModel.Destination.VerificationV2(action.token)
                is NavigationAction.NavigateToPendingPayments ->
                    MainViewModel.Destination.PendingPayments(action.requestId)
                is NavigationAction.NavigateToAutoRedeemVoucherInWallet ->
                    MainViewModel.Destination.AutoRedeemVoucherInWallet(action.voucherCode)
                NavigationAction.NavigateToInbox -> MainViewModel.Destination.Inbox
                NavigationAction.NavigateToTalviVia -> MainViewModel.Destination.TalviVia
                NavigationAction.NavigateToAbout -> MainViewModel.Destination.About
                is NavigationAction.NavigateToTalviViaLocationTracking ->
                    MainViewModel.Destination.TalviViaLocationTracking(action.rideId)
                NavigationAction.NavigateToLanguage -> MainViewModel.Destination.Language
                is NavigationAction.NavigateToEmailLinkingVerification ->
                    MainViewModel.Destination.EmailLinkingVerification(
                        action.signInToken,
                        action.linkingToken,
                        action.otpCode,
                    )
                is NavigationAction.NavigateToPassDetail ->
                    MainViewModel.Destination.PassDetail(action.productName)
                is NavigationAction.Unsupported -> Errors.unsupported(null)
              }
          // The new state is built from the destination alone and replaces the previous state
          // rather than copying it.
          state = MainViewModel.State(destination, 2)
        }
        // When the destination is blocked, the incoming state is returned unchanged and the action
        // is dropped.
        state
      }
    }
  }
}
