/*
 * Packs many unrelated two-argument callbacks into one Function2 that picks its body by kind, then
 * casts target and both arguments to the types that body expects. Some bodies reduce state and
 * return a copied screen state. Others call composables with a Composer and change flags, or cause
 * side effects such as writing a MutableState or navigating a BackStack. Callers must pair each
 * kind with the matching target and argument types, because every body casts with as and a
 * mismatch throws only when the body runs.
 */
package app.compose.layout

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import app.compose.metrics.LayoutDefaults
import app.compose.util.ComposeUtils
import app.geometry.FloatPacking
import app.login.PhoneNumber
import app.parking.guide.GuideComposablesKt
import ride.CurrentRideState
import app.timing.TimerUtils
import app.util.ArrayUtils
import util.CollectionUtils
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddCardAddedInteractor
import com.stripe.android.link.ui.inline.UserInput
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.view.CardNumberEditText
import com.stripe.android.view.CardWidgetViewModel
import identity.verification.compose.BackStack
import io.bratavo.mapbox.map.VoiMapComposeFragment
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeViewModel3
import login.LoginDestination
import login.PhoneInfo
import login.VerifyOTPNavArgs
import vehicles.VehicleFilters
import vehicles.VehicleType

/**
 * Two-argument function whose body is chosen by [kind]; [target] is the captured value.
 *
 * @see ComposeLambdaDispatcher
 * @see ComposeMiscDispatcher
 */
public class ComposeActionDispatcher(
    target: Any?,
    kind: Int,
) : Function2<Any?, Any?, Any?> {

    @JvmField
    public val kind: Int = kind

    @JvmField
    public val target: Any? = target

    /** The first argument is ignored. */
    public constructor(unused: Int, kind: Int, target: Any?) : this(target, kind)

    /**
     * Kinds 0 through 9 each have a body; any other value, including negatives, falls to the else
     * body, which treats target as the header text.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val target = this.target
        when (this.kind) {
            0 -> {
                // p2 is cast only to check its type, so the layout direction does not affect the
                // result.
                val size = p1 as Int
                p2 as LayoutDirection
                return (target as androidx.compose.ui.c_2.b_2).a(0, size)
            }
            1 -> {
                val state = p1 as HomeViewModel2.HomeScreenState
                val currentRideState = p2 as CurrentRideState

                // The timer runs with a 1000 ms argument while the ride has a start time and is
                // stopped otherwise, so each new ride state keeps the timer in step.
                if (currentRideState.rideStartTime != null) {
                    TimerUtils.start((target as HomeViewModel2).rideTimer, 1000L)
                } else {
                    (target as HomeViewModel2).rideTimer.stop()
                }

                // startedAt keeps the current timeLeft during a ride and becomes null when there
                // is no start time.
                val startedAt = if (currentRideState.rideStartTime == null) {
                    null
                } else {
                    state.timeLeft
                }

                return state.copy(rides2Phase = currentRideState.rideStartTime, timeLeft = startedAt)
            }
            2 -> {
                val state = p1 as HomeViewModel3.State2
                val newFilter = p2 as VehicleFilters.Filter

                // Fallback order is the type already chosen in vehicleSelection, then the first
                // type of a non-empty ByVehicleTypes filter, then the state's current option. An
                // empty ByVehicleTypes filter or any other filter kind keeps the current option.
                val selectedType = (target as HomeViewModel3).vehicleSelection.selectedVehicleType() ?: run {
                    if (newFilter is VehicleFilters.Filter.ByVehicleTypes && newFilter.vehicleTypes.size > 0) {
                        CollectionUtils.first(newFilter.vehicleTypes)
                    } else {
                        state.selectedVehicleFilterOption
                    }
                }

                // The filter counts as active only when it is ByVehicleTypes and differs from a
                // filter over exactly SCOOTER and EBIKE; any other filter kind gives false.
                val isActive = if (newFilter is VehicleFilters.Filter.ByVehicleTypes) {
                    val vehicles = CollectionUtils.toSet(
                        ArrayUtils.asList(arrayOf(VehicleType.SCOOTER, VehicleType.EBIKE))
                    )
                    newFilter != VehicleFilters.Filter.ByVehicleTypes(vehicles)
                } else {
                    false
                }

                return state.copy(selectedVehicleFilterOption = selectedType, isVehicleFilterActive = isActive)
            }
            3 -> {
                val composer = p1 as Composer
                p2 as Int
                // p2 is ignored, and the flags passed on are always computed from 1.
                val changed = ComposeUtils.updateChangedFlags(1)
                (target as VoiMapComposeFragment).bindTripLayers(composer, changed)
                return Unit
            }
            4 -> {
                val rect = p1 as IntRect
                val other = p2 as IntRect
                val defaultSpacing = LayoutDefaults.defaultSpacing
                // Fraction of the other rect's width/height at the middle of the overlap with rect.
                val horizontalFraction: Float = if (other.e() < rect.f()) {
                    // horizontalFraction is 1.0 when other.f() <= rect.e(), and 0.0 when other.e()
                    // >= rect.f() or other.i() is 0. Otherwise it is the midpoint of max(rect.e(),
                    // other.e()) and min(rect.f(), other.f()), minus other.e(), divided by
                    // other.i().
                    if (other.f() <= rect.e()) {
                        1.0f
                    } else if (other.i() != 0) {
                        // The sum is halved with integer division before the float divide. For
                        // example, rect.e()=0, rect.f()=100, other.e()=50, other.f()=150 and
                        // other.i()=100 give (100+50)/2=75, then 75-50=25, then 25/100=0.25.
                        val max = Math.max(rect.e(), other.e())
                        ((Math.min(rect.f(), other.f()) + max) / 2 - other.e()).toFloat() / other.i()
                    } else {
                        0.0f
                    }
                } else {
                    0.0f
                }
                // Starts at 1.0 and follows the same three cases, with g, b and d in place of e, f
                // and i; it stays 1.0 when other.b() <= rect.g().
                var verticalFraction = 1.0f
                if (other.g() < rect.b()) {
                    if (other.b() > rect.g()) {
                        if (other.d() != 0) {
                            val max = Math.max(rect.g(), other.g())
                            verticalFraction =
                                ((Math.min(rect.b(), other.b()) + max) / 2 - other.g()).toFloat() / other.d()
                        } else {
                            verticalFraction = 0.0f
                        }
                    }
                } else {
                    verticalFraction = 0.0f
                }
                // Both fractions are packed into one value, which is wrapped and written to the
                // target MutableState so that readers of that state see the new pair.
                val packed = FloatPacking.pack(horizontalFraction, verticalFraction)
                (target as MutableState<Any?>).value = androidx.compose.ui.graphics.A_2(packed)
                return Unit
            }
            5 -> {
                // Kinds 5 through 8 only cast their inputs and forward them to a static helper on
                // the target's class, returning that helper's result.
                val method = p1 as PaymentMethod
                val input = p2 as UserInput
                return DefaultTapToAddCardAddedInteractor.Factory.a(
                    target as DefaultTapToAddCardAddedInteractor.Factory,
                    method,
                    input
                )
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return FormActivity.t(target as EmbeddedNavigator.Screen.Form, composer, changed)
            }
            7 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                return PaymentOptionsActivity.w(target as PaymentOptionsActivity, composer, changed)
            }
            8 -> {
                val owner = p1 as LifecycleOwner
                val model = p2 as CardWidgetViewModel
                return CardNumberEditText.i(target as CardNumberEditText, owner, model)
            }
            9 -> {
                val phoneNumber = p1 as PhoneNumber
                val token = p2 as String

                // Builds the OTP screen arguments from the phone number's country code, number and
                // country name plus the token, then pushes that screen onto the BackStack.
                val countryData = phoneNumber.country
                val phoneInfo = PhoneInfo(
                    countryCode = countryData.countryCode,
                    phoneNumber = phoneNumber.number,
                    countryName = countryData.countryName
                )

                val navArgs = VerifyOTPNavArgs(phoneInfo = phoneInfo, token = token)
                (target as BackStack).navigate(LoginDestination.VerifyOtpScreen(navArgs))
                return Unit
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                val changed = ComposeUtils.updateChangedFlags(1)
                GuideComposablesKt.GuideHeader(target as String, composer, changed)
                return Unit
            }
        }
    }
}
