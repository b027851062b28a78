/*
 * Runs one of nine no-argument actions chosen by kind, each casting target and argument to its own
 * types. The actions update a connection's status from network reachability, report a fixed GOOD
 * signal quality, drop a shared network callback when its last listener leaves, pop a navigation
 * stack or fall back to a callback, and style a title. Others request a loading status or continue
 * past it, send outputs to two different receivers, and start a wallet interaction coroutine. Kind
 * 8 and any unlisted value share the wallet branch.
 */
package app.actions

import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import app.confirmation.ConfirmationViewModel
import app.ui.lambdas.ConnectionStatus
import app.connection.Network
import app.coroutines.CoroutineRunner
import feedback.model.SignalQuality
import app.connection.ConnectionState
import app.host.HostMediaChoose
import app.inquiry.binding.TitleSubtitleBinding
import app.inquiry.defaults.StyleDefaults
import app.inquiry.style.TextStyler
import app.insights.OperationsInsightsData
import app.network.NetworkCallbackRegistry
import app.network.NetworkListener
import app.network.NetworkRequestLog
import app.session.Connection
import app.status.LoadingStatusHolder
import app.status.LoadingStatusUtils
import app.workflow.Inquiry
import com.jalrador.sdk2.inquiry.network.dto.ui.components.Title
import io.bratavo.voi.wallet.VoucherInteractionCoroutine
import io.bratavo.voi.wallet.WalletViewModel

/**
 * target and argument are reinterpreted per kind, so a caller must pair the kind with matching
 * types or invoke throws ClassCastException.
 */
class CallbackLambda(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val con = target as Connection
                // Only a connected session is updated; in any other state the network change is
                // dropped.
                val conn = con.state as? ConnectionState.ConnectedState ?: return
                // For example, if isConnected() returns true the copy gets Connected, and if it
                // returns false the copy gets Disconnected.
                con.updateState(
                    conn.copy(
                        connectionStatus =
                            if ((argument as Network).isConnected()) {
                                ConnectionStatus.Connected
                            } else {
                                ConnectionStatus.Disconnected
                            },
                    ),
                )
            }

            1 -> {
                // The MutableState already holds GOOD when the callback in target is called with
                // the same value.
                val quality = SignalQuality.GOOD
                (argument as MutableState<SignalQuality>).value = quality
                (target as (SignalQuality) -> Unit)(quality)
            }

            2 -> {
                val listener = target as NetworkListener
                val manager = argument as ConnectivityManager
                // Holding the registry lock makes removal, the emptiness check and the reset one
                // step for all code that takes the same lock.
                synchronized(NetworkCallbackRegistry.lock) {
                    val requests = NetworkCallbackRegistry.requests
                    requests.remove(listener)
                    // Last listener gone: drop the shared network callback
                    if (requests.isEmpty()) {
                        val logger = androidx.work.q_2.a()
                        val tag = NetworkRequestLog.tag
                        // After unregistering, the cached capabilities and active network are
                        // cleared and registered is set to false, so the registry no longer
                        // reports a live callback.
                        manager.unregisterNetworkCallback(NetworkCallbackRegistry.networkCallback)
                        NetworkCallbackRegistry.capabilities = null
                        NetworkCallbackRegistry.activeNetwork = null
                        NetworkCallbackRegistry.registered = false
                    }
                }
            }

            3 -> {
                val viewModel = target as ConfirmationViewModel
                // With two or more destinations one is popped; with one or none, the argument
                // callback runs instead, so a stack of size 1 exits through argument.
                if ((viewModel.destinationStack.value as List<*>).size > 1) {
                    viewModel.popDestination()
                } else {
                    (argument as () -> Unit)()
                }
            }

            4 -> {
                val styles = (target as Title).styles

                // Null styles leave the title view untouched.
                if (styles != null) {
                    TextStyler.applyStyles((argument as TitleSubtitleBinding).titleView, styles, StyleDefaults)
                }
            }

            5 -> {
                val holder = target as LoadingStatusHolder
                // An unsatisfied status triggers a request and the continuation is not run; only a
                // satisfied status runs the argument callback.
                if (!LoadingStatusUtils.isSatisfied(holder.status)) {
                    holder.request()
                } else {
                    (argument as () -> Unit)()
                }
            }

            6 -> {
                // Sends the message callback with the ErrorPolicy output to the insights data
                // object.
                val errorPolicy = OperationsInsightsData.Output.ErrorPolicy
                (target as OperationsInsightsData).sendOutput(argument as Inquiry.MessageCallback, errorPolicy)
            }

            7 -> {
                // Sends the message callback with the ActionTrigger event to the HostMediaChoose
                // target.
                val actionTrigger = HostMediaChoose.CaptureUiEvents.ActionTrigger
                (target as HostMediaChoose).sendOutput(argument as Inquiry.MessageCallback, actionTrigger)
            }

            else -> {
                val viewModel = target as WalletViewModel
                val interactedItem = argument as WalletViewModel.RequiredActivity

                // The interaction starts only when the item is available and the view model's
                // current state does not have shouldThrow set; otherwise the tap does nothing.
                if (!interactedItem.isUnavailable) {
                    if (!viewModel.currentState().shouldThrow) {
                        // Launches VoucherInteractionCoroutine for this view model and item
                        // through CoroutineRunner, so the work runs as a coroutine tied to the
                        // view model and not on this call.
                        CoroutineRunner.launch(
                            viewModel,
                            block = VoucherInteractionCoroutine(viewModel, interactedItem, null),
                        )
                    }
                }
            }
        }
    }
}
