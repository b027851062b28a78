/*
 * Implements a two-argument function object whose branch is fixed by the kind given at
 * construction; owner supplies the receiver each branch casts to. Kind 0 and any kind above 4 are
 * state reducers: they take the current state and a new value, return an updated copy, and start
 * or stop tickers and timers on the owner as side effects. Kind 1 returns a key or null depending
 * on the owner registrar's selection. Kinds 2 to 4 pass a composer and change mask on to
 * composable functions. Arguments of any other type than a branch casts to throw
 * ClassCastException.
 */
package app.ui.lambdas2

import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.hasSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaverScope
import com.stripe.android.link.ui.inline.LinkInlineSignupFieldsKt
import com.stripe.android.model.LinkBrand
import com.stripe.android.uicore.elements.CheckboxFieldController
import com.stripe.android.uicore.elements.CheckboxFieldUIKt
import com.stripe.android.uicore.elements.PhoneNumberElementUIKt
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.UpdateDorleNexUiSuspend
import kotlinx.coroutines.launch
import ride.CurrentRideState
import ride.PriceAccommodationType

internal class BoundLambda(
    private val owner: Any?,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val state = p1 as HomeViewModel3.State2
                val value = p2 as CurrentRideState
                val endTime = value.endTime
                // A non-null end time starts the owner's clock ticker with 1000L and a null one
                // stops it, so the ticker runs only while an end time is known.
                if (endTime != null) {
                    (owner as HomeViewModel3)
                        .clockTicker
                        .start(1000L)
                } else {
                    (owner as HomeViewModel3)
                        .clockTicker
                        .stop()
                }
                // discountTimeLeft is cleared together with the end time; while an end time
                // exists, the previous discount value is carried over unchanged.
                state.copy(
                    rpfEndTime = endTime,
                    discountTimeLeft = if (endTime == null) null else state.discountTimeLeft,
                )
            }
            1 -> {
                val scope = p1 as SaverScope
                val value = p2 as Long
                val key = value
                // owner is cast to a nullable registrar. The key is returned unchanged when
                // hasSelection reports a selection for it, and null otherwise.
                val registrar = owner as SelectionRegistrar?
                if (registrar.hasSelection(key)) value else null
            }
            2 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                LinkInlineSignupFieldsKt.h(owner as LinkBrand, composer, changed)
            }
            3 -> CheckboxFieldUIKt.g(owner as CheckboxFieldController, p1 as Composer, p2 as Int)
            4 -> PhoneNumberElementUIKt.d(owner as State<Boolean>, p1 as Composer, p2 as Int)
            else -> {
                val state = p1 as CurrentRideSessionViewModel.RideDetailsState
                val rideState = p2 as RideState
                val viewModel = owner as CurrentRideSessionViewModel
                // Any ride state other than OnTheRide is handled as the ride ending.
                when (rideState) {
                    is RideState.OnTheRide -> {
                        val rideSession = rideState.session
                        val existingRideId = state.rideSession?.session?.id
                        val rideSessionId = rideSession.id
                        // Only restart the ride timer when a different ride becomes active.
                        if (existingRideId != rideSessionId) {
                            // The value is the current time minus the session start, minus the
                            // time offset. For example, now 100000, start 40000 and offset 0 gives
                            // 60000 for the timer.
                            val delay = viewModel.clock.currentTimeMillis() - rideSession.startTimestamp - viewModel.timeOffset.millis()
                            viewModel.rideTimer.start(delay, 1000L)
                        }
                        // The duration is looked up by session id once and reused for both the
                        // target and the launched update job.
                        val rideDuration = viewModel.rideDurationProvider.durationOf(rideSession.id)
                        val target = CurrentRideSessionViewModel.RideSessionTarget(rideSession, rideDuration)
                        val priceAccommodation = rideState.priceAccommodation
                        // isDiscounted is null, not false, when there is no price accommodation;
                        // otherwise it is true only when the type equals the enum constant
                        // compared here.
                        val isDiscounted =
                            priceAccommodation?.let { it.type == PriceAccommodationType.VOI_PLUS_PASS }
                        state.copy(
                            rideSession = target,
                            isVoiPlusPass = isDiscounted,
                            priceLabel = priceAccommodation?.label,
                        ).also {
                            // The ride mode UI refreshes immediately. The previous job is then
                            // cancelled before a new one is launched, so dorleNexJob holds at most
                            // one running update.
                            viewModel.updateDorleNexUi(viewModel.currentDorleNex())
                            viewModel.dorleNexJob?.cancel(null)
                            viewModel.dorleNexJob = viewModel.launch(
                                block = UpdateDorleNexUiSuspend(viewModel, rideDuration),
                            )
                        }
                    }
                    else -> {
                        // Leaving a ride stops both tickers, cancels the speedometerTracker
                        // tracker and emits RideEnded. It then returns a default RideDetailsState,
                        // which drops any previous session.
                        viewModel.rideTimer.stop()
                        viewModel.speedometerTicker.stop()
                        viewModel.trackers.cancel("speedometerTracker")
                        viewModel.events.value = CurrentRideSessionViewModel.RideSessionEvent.RideEnded
                        CurrentRideSessionViewModel.RideDetailsState()
                    }
                }
            }
        }
    }
}
