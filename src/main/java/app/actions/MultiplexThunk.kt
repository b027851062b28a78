/*
 * Runs zero-argument callbacks for capture screens. Kind 0 logs a manual government id photo
 * capture and then disables the capture button in the flow state. Any other kind starts selfie
 * capture in the requested mode and passes along whether the flow supports that mode.
 */
package app.actions

import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureFlow
import com.jalrador.sdk2.inquiry.selfie.SelfieCaptureHelper
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureMethod
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData
import flow.FlowState
import governmentid.GovernmentIdScreen.Controls.ButtonVisibility
import governmentid.GovernmentIdState
import governmentid.GovernmentIdTracking
import kotlin.Unit
import kotlin.jvm.functions.Function0
import workflow.RenderContext

class MultiplexThunk(
    val owner: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
) : Function0<Any?> {

    override operator fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Manual capture: log the event, then disable the capture button
                val self = owner as GovernmentIdCaptureRenderer
                val state = arg1 as GovernmentIdState.ConnectedState
                self.trackingLogger.logGovernmentIdStateEvent(
                    GovernmentIdStateEventData(
                        GovIdCaptureState.TAKING_PHOTO,
                        GovIdCaptureMethod.MANUAL,
                        GovernmentIdTracking.captureTypeOf(state.currentPart.side),
                    ),
                )
                // The disabled copy is made from the ConnectedState captured in arg1, not from the
                // flow's current state at call time.
                val newState = state.copy(buttonOutputBuilder = ButtonVisibility.Disabled)
                @Suppress("UNCHECKED_CAST")
                (arg2 as FlowState<GovernmentIdState>).updateState(newState)
                return Unit
            }

            else -> {
                val self = owner as SelfieCaptureFlow
                val context = self.context
                val mode = arg2 as SelfieCaptureFlow.Mode
                // Support for the requested mode is checked here and handed to startCapture, which
                // decides what to do with the result.
                val supported = self.isModeSupported(mode)
                SelfieCaptureHelper.startCapture(context, arg1 as RenderContext.Sink, mode, supported)
                return Unit
            }
        }
    }
}
