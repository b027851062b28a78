package capture.flow

import android.view.View
import app.coroutines.util.CaptureNavigationRequest
import com.ixsafen.android.sdk.capture.utils.a
import io.reactivex.rxjava3.functions.Action

class NavigationAction(
    val target: Any,
    val kind: Int,
) : Action {
    // Kind 0 navigates from the coordinator; any other kind applies the accessibility helper to a view.
    override fun run() {
        // The target must be a CaptureFlowCoordinator for kind 0 and a View for any other kind, or
        // the cast throws.
        when (kind) {
            0 -> {
                val host = target as CaptureFlowCoordinator
                host.navigator.navigateTo(CaptureNavigationRequest(true))
            }

            else -> (target as View).a()
        }
    }
}
