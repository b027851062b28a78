/*
 * Implements five two-argument operations chosen by mode. The constructor's captured value is
 * cast, in each branch that uses it, to the home view model, a three-argument function, a Boolean
 * state, the phone input fragment or a Modifier.a_2, so it must match its mode or the cast fails
 * at call time.
 */
package app.ui.lambdas2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.compat.BundleBuilder
import app.compose.util.ComposeUtils
import app.feature.config.isEnabled
import app.login.PhoneNumber
import app.profile.ProfileSection
import com.stripe.android.link.ui.FullScreenContentKt
import com.stripe.android.uicore.elements.CheckboxFieldUIKt
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.login.phonenumberinput.PhoneNumberInputFragment
import io.bratavo.voi.ride.RideState

// Dispatches to one of several two-argument functions selected by mode, sharing one captured value.
class SwitchCaptureFunction2(private val captured: Any?, private val mode: Int) : (Any?, Any?) -> Any? {
    // The int argument is ignored; this constructor always selects the profile section.
    constructor(
        modifier: Modifier.a_2,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(modifier, 4)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        first: Any?,
        second: Any?,
    ): Any? =
        when (mode) {
            0 -> {
                val state = first as HomeViewModel2.State
                val rideFlowState = second as RideState
                val isActive = rideFlowState is RideState.Active
                // Only Active and Ending touch the tab: a non-null tab is forced to MAP and a null
                // tab stays null, so any other tab becomes MAP.
                if (isActive || rideFlowState is RideState.Ending) {
                    val selectedTab = (captured as HomeViewModel2).selectedTab
                    val newTab = if (selectedTab.value != null) HomeViewModel2.HomeTab.MAP else null
                    // The write is skipped when the tab already holds the target value, avoiding a
                    // redundant state update.
                    if (selectedTab.value != newTab) {
                        selectedTab.value = newTab
                    }
                }
                // Reservation times are cleared only for Active; an Ending ride keeps them from
                // the previous state.
                state.copy(
                    rideFlowState = rideFlowState,
                    reservationStartTime = if (!isActive) state.reservationStartTime else null,
                    reservationEndTime = if (!isActive) state.reservationEndTime else null,
                )
            }
            1 -> FullScreenContentKt.c(captured as Function3<Any?, Any?, Any?, Any?>, first as Composer, second as Int)
            2 -> CheckboxFieldUIKt.i(captured as State<Boolean>, first as Composer, second as Int)
            3 -> {
                val phoneNumber = first as PhoneNumber
                val token = second as String
                val fragment = captured as PhoneNumberInputFragment
                // The flag only picks the navigation destination; the bundle with phone_number and
                // token is built the same way in both branches.
                if (isEnabled(fragment.featuresRegistry.phoneVerificationFlag())) {
                    val navigationHelper = fragment.navigationHelper
                    val bundle = BundleBuilder.of(Pair("phone_number", phoneNumber), Pair("token", token))
                    navigationHelper.navigate(fragment, 2131361981, bundle)
                } else {
                    val navigationHelper = fragment.navigationHelper
                    val bundle = BundleBuilder.of(Pair("phone_number", phoneNumber), Pair("token", token))
                    navigationHelper.navigate(fragment, 2131361980, bundle)
                }
                Unit
            }
            else -> {
                val composer = first as Composer
                // Ignores the second argument and renders ProfileSection with the captured
                // modifier, returning Unit.
                ProfileSection(captured as Modifier.a_2, composer, ComposeUtils.updateChangedFlags(1))
                Unit
            }
        }
}
