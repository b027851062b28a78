package app.ui.lambdas2

import app.browser.AppUtils
import app.ui.theme.Dimens
import documents.DocumentViewModel
import app.compose3.LoadDocumentContinuation
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlinx.coroutines.launch
import rides.ReserveRideCoroutine
import rides.RideAction

/**
 * Wraps an invocation of a delegate target and a method to a function that conforms to
 * the () -> Unit and () -> Any signatures.
 */
class DelegatingUnitAction(private val receiver: Any, private val kind: Int) {
    /**
     * The receiver must have the type that the chosen branch casts to, or a ClassCastException is
     * thrown. Kind 1 returns a Float and every other kind returns Unit, so the result is typed
     * Any.
     */
    operator fun invoke() = when (kind) {
        0 -> {
            (receiver as RidesViewModel).runRideAction(RideAction.RESERVING, receiver::showStartError, ReserveRideCoroutine(receiver, null))
            Unit
        }
        // Gives the part of the sheet that remains. For example, a fraction of 0.25 gives 0.75.
        1 -> 1.0f - (receiver as Dimens.Sheet).fraction()
        2 -> {
            (receiver as AppUtils.Holder).perform()
            Unit
        }
        3 -> {
            val fragment = receiver as ThreeDSPaymentFragment
            val navigationHelper = fragment.navigationHelper
            navigationHelper.popBackStackTo(fragment, R.id.transactionStatusFragment)
            Unit
        }
        else -> {
            val viewModel = receiver as DocumentViewModel
            val state = viewModel.state
            // Retries the compare-and-set until the state is switched to loading
            while (true) {
                // The value is read again on every attempt, so a concurrent change makes
                // compareAndSet fail and the loop retries.
                val value = state.value
                if (state.compareAndSet(value, DocumentViewModel.State.Loading)) break
            }
            // The load is launched only after the state is Loading.
            viewModel.launch(block = LoadDocumentContinuation(viewModel, null))
            Unit
        }
    }
}
