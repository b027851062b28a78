/*
 * Packs several unrelated two-argument bodies into one class selected by caseId, each casting
 * captured, p1 and p2 to its own types. Case 3 finds the earliest of several strings in a
 * sequence, and case 4 checks the items a saver produces. The default case reacts to a ride state
 * change by posting events, driving timers and building the next bound-vehicle state.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.text.selection.k
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Modifier
import app.compose.RecomposeFlags
import app.contextmenu.ContextMenuAction
import app.contextmenu.ContextMenuBuilder
import app.contextmenu.TextContextMenu
import app.coroutines.Launcher
import app.events.PassAvailabilityChanged
import app.feature.config.BooleanValues
import app.passes.PassStatus
import app.placeholders.PlaceholderContent
import app.text.StringHelpers
import app.timers.RepeatingTimer
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.SectionItem
import io.bratavo.voi.ride.VehicleBoundViewModel
import ride.InstantStartCheck
import ride.PriceFormatting
import ride.PricePromiseType
import vehicles.VehicleType

/**
 * Dispatches one of several lambda bodies selected by [caseId].
 */
class DispatchingLambda(@JvmField val captured: Any?, @JvmField val caseId: Int) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(flags: Int, caseId: Int, captured: Any?) : this(captured, caseId)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseId) {
        // Cases 0 and 2 render content with changed flags built from 1 and ignore p2.
        0 -> {
            CameraComposables.capturedImage(captured as ByteArray, p1 as Composer, RecomposeFlags.updateChangedFlags(1))
            Unit
        }
        1 -> {
            val builder = p1 as ContextMenuBuilder
            val context = p2 as Context
            val manager = captured as k
            // pair may be null, in which case both of its parts are passed as null.
            val pair = manager.l()
            TextContextMenu.addItems(
                builder,
                context,
                false,
                pair?.first,
                pair?.second,
                manager.x,
                ContextMenuAction(3, manager, context)
            )
            Unit
        }
        2 -> {
            PlaceholderContent.render(captured as Modifier.Companion, p1 as Composer, RecomposeFlags.updateChangedFlags(1))
            Unit
        }
        // Returns Pair(index, length) of the first match, or null. One string uses indexOf from
        // startIndex. Several strings try each position in turn, and at each position the first
        // string in list order that matches wins. Example: "abcab" from 0 with ["ca","b"]: nothing
        // matches at 0, "b" matches at 1, giving (1, 1). Matching is case-sensitive.
        3 -> {
            val sequence = p1 as CharSequence
            var startIndex = p2 as Int
            val strings = captured as List<String>
            var found: Pair<Int, String>? = null
            if (strings.size == 1) {
                val string = strings.single()
                val index = sequence.indexOf(string, startIndex, false)
                if (index >= 0) {
                    found = Pair(index, string)
                }
            } else {
                // A negative start is clamped to 0 only in this branch.
                if (startIndex < 0) startIndex = 0
                // The range includes sequence.length itself, where regionMatches can succeed only
                // for an empty string.
                val indices = IntRange(startIndex, sequence.length)
                val step = indices.step
                val last = indices.last
                if (sequence is String) {
                    // An IntRange step is 1, so this reduces to startIndex <= last; a start past
                    // the end skips the search and leaves found null.
                    if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                        while (true) {
                            val match = strings.firstOrNull { it.regionMatches(0, sequence, startIndex, it.length, false) }
                            if (match != null) {
                                found = Pair(startIndex, match)
                                break
                            }
                            if (startIndex == last) break
                            startIndex += step
                        }
                    }
                } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        val match = strings.firstOrNull { it.regionMatches(0, sequence, startIndex, it.length, false) }
                        if (match != null) {
                            found = Pair(startIndex, match)
                            break
                        }
                        if (startIndex == last) break
                        startIndex += step
                    }
                }
            }
            // The matched string is dropped and only its length kept.
            found?.let { Pair(it.first, it.second.length) }
        }
        4 -> {
            val scope = p1 as SaverScope
            val list = (captured as Function2<SaverScope, Any?, List<Any?>>).invoke(scope, p2)
            val size = list.size
            for (i in 0 until size) {
                val item = list[i]
                // Null items are allowed; the first non-null item the scope can't save aborts with
                // its index in the message.
                if (item != null && !scope.canBeSaved(item)) {
                    throw IllegalArgumentException("item at index $i can't be saved: $item")
                }
            }
            // An empty list saves as null; otherwise a copy of the list is returned.
            if (!list.isEmpty()) ArrayList(list) else null
        }
        else -> {
            val state = p1 as VehicleBoundViewModel.State
            val rideFlowState = p2 as RideState
            val viewModel = captured as VehicleBoundViewModel
            // An active state with a vehicle code gets a message event when the new ride state has
            // no reservation and is neither Starting nor Riding.
            if (state.isActive() && state.vehicleCode != null) {
                val bound = rideFlowState as? RideState.Bound
                val reservation = bound?.data?.session?.reservation
                if (reservation == null && rideFlowState !is RideState.Starting && rideFlowState !is RideState.Riding) {
                    val resources = viewModel.resourceProvider
                    val title = resources.getString(2132017408, *emptyArray<Any>())
                    val message = resources.getString(2132017407)
                    viewModel.events.setValue(VehicleBoundViewModel.Event.ShowMessage(title, message))
                }
            }
            // A Bound ride state fills the new state from its session; any other state clears the
            // vehicle fields, stops the countdown and posts Unbound.
            val bound = rideFlowState as? RideState.Bound
            val newState: VehicleBoundViewModel.State
            if (bound != null) {
                val data = bound.data
                val bindingAttempt = data.bindingAttempt
                val passCount = viewModel.passRepository.availableCount()
                val passStatus = viewModel.passRepository.status()
                val events = viewModel.events
                // An active pass status with at least one available pass shows the pass offer.
                // Otherwise, Confirmed and Restored binding statuses both post BindingConfirmed,
                // and other statuses post nothing.
                if (passStatus == PassStatus.Active && passCount > 0) {
                    events.setValue(VehicleBoundViewModel.Event.ShowPassOffer)
                } else if (bindingAttempt.status != BindingAttempt.Status.Confirmed) {
                    if (bindingAttempt.status == BindingAttempt.Status.Restored) {
                        events.setValue(VehicleBoundViewModel.Event.BindingConfirmed)
                    }
                } else {
                    events.setValue(VehicleBoundViewModel.Event.BindingConfirmed)
                }
                // The binding timeout is cancelled on every bound state, whatever the binding
                // status.
                viewModel.bindingTimeout.cancel()
                val session = data.session
                val timer = viewModel.countdownTimer
                // The countdown repeats every 1000 ms only while the session holds a reservation.
                if (session.reservation != null) {
                    RepeatingTimer.start(timer, 1000L)
                } else {
                    timer.stop()
                }
                val vehicle = session.vehicle
                val vehicleId = vehicle.id
                val bookingId = data.bookingId
                // Only scooters post the vehicle info event, but loadVehicle runs for every type.
                if (vehicle.type == VehicleType.SCOOTER) {
                    events.setValue(VehicleBoundViewModel.Event.ShowVehicleInfo(bookingId, vehicleId))
                }
                viewModel.loadVehicle(vehicleId)
                val layout = session.paymentLayout
                // A missing layout yields no passes, so the posted flag is true exactly when some
                // section item is a pass.
                val passes = if (layout != null) {
                    layout.sections
                        .flatMap { it.items }
                        .filterIsInstance<SectionItem.Pass>()
                        .map { it.pass }
                } else {
                    emptyList()
                }
                viewModel.eventBus.post(PassAvailabilityChanged(!passes.isEmpty(), passes))
                val features = viewModel.features
                // Instant start launches only with no suggestion, a Started binding, a pending
                // count of 0 or absent, an unlocked session, the feature flag on and the user
                // preference enabled.
                if (session.suggestion == null && bindingAttempt.status is BindingAttempt.Status.Started) {
                    if ((session.pendingCount ?: 0) == 0 && !session.locked &&
                        features.instantStart().get() as Boolean && viewModel.userPreferences.isInstantStartEnabled()
                    ) {
                        Launcher.launch(viewModel, null, null, InstantStartCheck(viewModel, null), 3)
                    }
                }
                val pricePromise = session.pricePromise
                // currencyOf receives the full component list for every item.
                val items = pricePromise.components.map { component ->
                    val currency = PriceFormatting.currencyOf(pricePromise.components)
                    val type = pricePromise.type
                    val item = PriceFormatting.format(
                        component,
                        type,
                        viewModel.resourceProvider,
                        viewModel.currencyFormatter,
                        currency
                    )
                    // Only the minutes_included item of a period pass has "*" joined to its value.
                    if (item.key == "minutes_included" && type == PricePromiseType.PERIOD_PASS) {
                        item.value = StringHelpers.concat(item.value, "*")
                    }
                    item
                }
                val expiresAt = session.reservation?.expiresAt
                val vehicleType = vehicle.type
                // Scooters can always bind and e-bikes only with the ebike binding feature
                // enabled; other types never can.
                val canBind = vehicleType == VehicleType.SCOOTER ||
                    vehicleType == VehicleType.EBIKE && BooleanValues.isEnabled(features.ebikeBinding())
                // This is false when the filter feature is off or no filter is set; otherwise it
                // is the repository's match for this vehicle type.
                val filterMatches = if (BooleanValues.isEnabled(features.vehicleFilters())) {
                    val filterRepository = viewModel.filterRepository
                    val filter = filterRepository.filterFlow().value
                    if (filter != null) filterRepository.matches(filter, vehicleType) else false
                } else {
                    false
                }
                // copy takes its arguments by position, so their order must follow State.copy;
                // canBind, the payment layout and filterMatches sit near the end.
                newState = VehicleBoundViewModel.State.copy(
                    state, vehicle.id, bookingId, bindingAttempt.status, vehicle, pricePromise, items, data.details,
                    null, false, false, null, data.metadata, passStatus, expiresAt, null, session.rideOptions, false,
                    passCount, null, false, false, false, null, false, null, canBind, session.paymentLayout, false,
                    filterMatches, 167593856
                )
            } else {
                // Nulls, false and 0 replace all binding, vehicle, price and pass data.
                newState = VehicleBoundViewModel.State.copy(
                    state, null, null, null, null, null, null, null, null, false, false, null, null, null, null,
                    null, null, false, 0, null, false, false, false, null, false, null, false, null, false, false,
                    536264701
                )
                viewModel.countdownTimer.stop()
                viewModel.events.setValue(VehicleBoundViewModel.Event.Unbound)
            }
            newState
        }
    }
}
