/*
 * Wraps three deferred actions in one no-argument function chosen by kind, with state, context and
 * payload cast per branch. Kind 0 unregisters a network callback from the ConnectivityManager.
 * Kind 1 may launch a coroutine for a bottom sheet and attach a DispatchingFunction to the launch
 * result. Any other kind sends an action through an event payload's sink.
 */
package app.network

import android.net.ConnectivityManager
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.p2_2
import androidx.work.q_2
import app.coroutines.CoroutineLauncher
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import app.ui.callbacks.DispatchingFunction
import app.dispatch5.ActionLambda2
import app.workflow.ActionHandler

public class DeferredAction(public val state: Any?, public val context: Any?, public val payload: Any?, public val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Nothing happens unless the shared flag is true. Since state is a Ref.BooleanRef, its
            // value is read when the action runs, not when it was created.
            0 -> if ((state as Ref.BooleanRef).element) {
                q_2.a()
                BackendClient.logTag
                (context as ConnectivityManager).unregisterNetworkCallback(payload as NetworkStateCallback)
            }
            1 -> {
                val sheetState = state as SheetState
                if (sheetState.e.l().invoke(SheetValue.Hidden) as Boolean) {
                    CoroutineLauncher.launch(context as CoroutineScope, null, null, p2_2(sheetState, null), 3).y(
                        DispatchingFunction(8, sheetState, payload as Function0<Unit>)
                    )
                }
            }
            else -> (state as ActionHandler.EventPayload).context.actionSink().send(
                c0_2.d(context as u_2, ActionLambda2(payload as com.jalrador.sdk2.inquiry.selfie.q_2.j_2, 16))
            )
        }
    }
}
