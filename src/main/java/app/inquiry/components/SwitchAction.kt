package app.inquiry.components

import androidx.core.view.children
import app.actions.ActionHandler
import app.connection.CaptureUi
import app.dispatch.CallbackDispatcher
import app.embed.StretchedEmbedConfig
import app.events.OneTimeEvent
import app.host.CallbackOwner
import app.inquiry.binding.InputLayoutBinding
import app.inquiry.style.styleComponent
import permissions.ActionType
import permissions.ContextHolder
import permissions.PermissionState
import app.state.PermissionStateSink
import app.tracking.TrackEvent
import app.tracking.Tracker
import com.braze.requests.e_2
import com.braze.support.ReflectionUtils
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputConfirmationCode
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import io.bratavo.oyster.Gen
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlin.jvm.internal.Ref

/**
 * Runs one of several unrelated actions chosen by caseIndex, casting target and argument to the
 * types that case needs. A mismatched pairing throws ClassCastException only when invoked. Any
 * index not matched, including negatives and values above 8, takes the ride-sheet branch. Cases 4
 * and 7 return the called function's result; every other case returns Unit.
 */
class SwitchAction(private val caseIndex: Int, private val target: Any?, private val argument: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val binding = target as InputLayoutBinding
                val inputLayouts = binding.root.children.filter { it is TextInputLayout }.iterator()
                while (inputLayouts.hasNext()) {
                    // The argument is cast and its styles read once per TextInputLayout child, so
                    // with no such children the argument is never touched. When styles are null,
                    // nothing is restyled.
                    val checkInputLayout = inputLayouts.next() as TextInputLayout
                    (argument as InputConfirmationCode).styles?.also { style ->
                        checkInputLayout.styleComponent(style)
                    }
                }
                Unit
            }
            1 -> {
                val owner = target as CallbackOwner
                // The callback is handed to CallbackDispatcher together with its owner, not
                // invoked directly.
                val callback = argument as () -> Any?
                CallbackDispatcher.dispatch(owner, callback)
                Unit
            }
            2 -> {
                val embedConfig = target as StretchedEmbedConfig
                val itemList = argument as Gen.ItemList
                // Only the list's items are forwarded, not the ItemList itself.
                embedConfig.submitItems(itemList.items)
                Unit
            }
            3 -> {
                val sink = target as PermissionStateSink
                val request = argument as ContextHolder.PermissionRequest
                // The request's permission is reported as rejected through the sink.
                sink.emit(PermissionState(request.permission, ActionType.PermissionRejected))
                Unit
            }
            4 -> {
                val request = target as e_2
                val items = argument as ArrayList<String>
                e_2.b(request, items)
            }
            5 -> {
                val payload = target as ActionHandler.EventPayload
                val selfieState = argument as u_2
                E_2.d(payload, selfieState.p)
                Unit
            }
            6 -> {
                val eventState = target as OneTimeEvent.State
                // The flag limits tracking to once per State object, and it is set before
                // tracking, so a throwing tracker still leaves the event marked as shown.
                if (eventState.wasShown.not()) {
                    eventState.wasShown = true
                    (argument as Tracker).track(TrackEvent())
                }
                Unit
            }
            7 -> {
                val className = target as String
                val reference = argument as Ref.ObjectRef<String>
                ReflectionUtils.e(className, reference)
            }
            8 -> {
                val captureUi = target as CaptureUi
                val payload = argument as ActionHandler.EventPayload
                // The payload is always passed with ActionTrigger as the result.
                captureUi.handle(payload, CaptureUi.Result.ActionTrigger)
                Unit
            }
            else -> {
                val viewModel = target as RidesViewModel
                val action = argument as RideSheetAction
                // The action goes to the view model's sheetActions dispatcher rather than being
                // handled here.
                viewModel.sheetActions.dispatch(action)
                Unit
            }
        }
    }
}
