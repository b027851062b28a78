/*
 * Runs one of three actions, chosen by an integer tag, against an untyped target.
 */
package capture.flow

import app.coroutines.util.PoaScreen
import com.ixsafen.android.sdk.capture.component.active.video.capture.presentation.capture.viewmodel.util.AvcTimer
import com.ixsafen.android.sdk.capture.token.TokenExpirationServiceConnector
import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.functions.Function0

/**
 * The tag decides how `target` is cast, so a target whose type does not match its tag throws
 * `ClassCastException` when `run` is called.
 */
class DispatchRunnable(val target: Any, val tag: Int) : Action {

    override fun run() {
        when (tag) {
            // Tag 0 treats the target as a `CompletionNavigator` and opens the proof-of-address
            // screen, passing `true`.
            0 -> {
                val host = target as CompletionNavigator
                host.navigator.navigateTo(PoaScreen(true))
            }
            // Tag 1 passes the target, as a no-argument function, to `AvcTimer.a`.
            1 -> {
                val callback = target as Function0<*>
                AvcTimer.a(callback)
            }
            else -> {
                val connector = target as TokenExpirationServiceConnector
                TokenExpirationServiceConnector.a(connector)
            }
        }
    }
}
