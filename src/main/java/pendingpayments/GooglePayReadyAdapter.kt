package pendingpayments

import com.stripe.android.googlepaylauncher.GooglePayLauncher.ReadyCallback
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment

/**
 * Google Pay ready state callback handler.
 * Updates UI state based on whether Google Pay is available on the device.
 */
class GooglePayReadyAdapter(
    private val fragment: ThreeDSPaymentFragment
) : ReadyCallback {
    override fun onReady(isReady: Boolean) {
        val viewModel = fragment.viewModel

        // Update UI state with Google Pay readiness
        val stateFlow = viewModel._state
        val currentState = stateFlow.value
        // A null current state stays null; readiness is only applied to an existing state.
        val updatedState = currentState?.copy(
            isGooglePayReady = isReady
        )
        // Writes only on a real change, so observers aren't notified of an equal state.
        if (stateFlow.value != updatedState) {
            stateFlow.value = updatedState
        }

        // Unlock mutex if it was locked
        val mutex = viewModel.mutex
        // Checked first because unlocking a Mutex that isn't locked throws.
        if (mutex.isLocked) {
            mutex.unlock(null)
        }
    }
}
