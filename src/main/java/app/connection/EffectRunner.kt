/*
 * Runs one of two deferred effects, picked by mode, which only the two public constructors set.
 * The first effect sends a state action through the capture workflow. The second records a
 * photo-taking tracking event and then sends a photo action. The private primary constructor keeps
 * target and state paired with mode, so the casts in invoke hold.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.dispatch.PhotoAction
import app.stateactions.StateAction
import app.tracking.TrackingContext
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureMethod
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData

class EffectRunner private constructor(
    val mode: Int,
    val context: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    val target: Any,
    val state: OysterTheme,
) : () -> Unit {

    constructor(
        context: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
        workflow: CaptureUi,
        state: OysterTheme,
    ) : this(0, context, workflow, state)

    constructor(
        tracking: TrackingContext,
        state: OysterTheme.TakePhoto,
        context: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
    ) : this(1, context, tracking, state)

    override fun invoke() {
        when (mode) {
            0 -> {
                context.actionSink.send(
                    (target as CaptureUi).action("", StateAction(state, 22))
                )
            }
            else -> {
                // Mode 1 comes only from the constructor that takes a TakePhoto and a
                // TrackingContext, so this cast and the TrackingContext cast below match what was
                // passed in.
                val photoState = state as OysterTheme.TakePhoto
                (target as TrackingContext).eventsLogger.logGovernmentIdStateEvent(
                    GovernmentIdStateEventData(
                        GovIdCaptureState.TAKING_PHOTO,
                        GovIdCaptureMethod.MANUAL,
                        ReceiptNavigator.trackingValue(photoState.pageRef.side),
                    )
                )
                // Sent after the event is logged, and built from the same TakePhoto state whose
                // page side was just reported.
                context.actionSink.send(action("", PhotoAction(photoState, 18)))
            }
        }
    }
}
