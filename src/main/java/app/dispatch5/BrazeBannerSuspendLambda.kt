/*
 * Holds several unrelated two-argument state transforms in one Function2, with the branch fixed by
 * the constructor's kind. Each call casts its untyped state and params to that branch's types and
 * returns the result, so mismatched arguments throw ClassCastException.
 */
package app.dispatch5

import androidx.compose.ui.layout.IntrinsicMeasurable
import com.stripe.android.uicore.elements.SimpleTextFieldController
import io.bratavo.voi.obvador.ObvaDorViewModel
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.onboarding.OnboardingNotification
import io.bratavo.voi.ride.VehicleBoundViewModel
import ride.CurrentRideState

internal class BrazeBannerSuspendLambda(private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(state: Any?, params: Any?): Any? = when (kind) {
        0 -> (state as AppUpdateManager.State).copy(isUpdateRequiredByBackend = params as Boolean)

        1 -> (state as ObvaDorViewModel.State).copy(redeemState = params as ReferralCodeStore.RedeemState)

        2 -> (state as HomeViewModel2.HomeScreenState).copy(
            onboardingNotification = params as OnboardingNotification?,
            pendingNotification = null,
        )

        3 -> (state as IntrinsicMeasurable).x(params as Int)

        4 -> (state as IntrinsicMeasurable).x(params as Int)

        // The argument order is reversed here: params goes first and state second.
        5 -> SimpleTextFieldController.e(params as String, state as Boolean)

        // Kind 6 discards the current state and returns params as the new state, after checking
        // that both are CurrentRideState.
        6 -> {
            state as CurrentRideState
            params as CurrentRideState
            params
        }

        else -> {
            // Every kind above 6 lands here. A null rideDetails stays null, while a null params
            // fails at the non-null assertion.
            state as VehicleBoundViewModel.RideState
            params as Int?
            state.copy(
                rideDetails = state.rideDetails?.copy(selectedIndex = params!!),
            )
        }
    }
}
