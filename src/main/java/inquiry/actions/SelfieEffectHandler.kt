/*
 * One callback serves two unrelated jobs, and kind chooses between them. The five constructor
 * slots hold different objects for each kind, so each branch casts them to the type it expects,
 * and a wrong pairing fails with ClassCastException. For kind 0 it acts as a workflow action
 * update that builds the next selfie state or hands an error to the host. For any other kind it
 * checks an embed action against dialog sheets, flex or full sheets, URL opens and tracked events,
 * acts on the first match and returns, and sends anything left to the fallback function.
 */
package inquiry.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import android.content.Context
import androidx.compose.runtime.MutableState
import analytics.AnalyticsEvent2
import analytics.EventTracker
import app.payment.button.EmbedAction
import app.payment.button.EmbedAction.OpenUrl
import app.payment.button.EmbedAction.SheetType
import app.payment.button.EmbedAction.ShowSheet
import app.payment.button.EmbedAction.TrackEvent
import app.facedetection.FaceDetectionError
import app.dispatch4.AppHelpers
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.i
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import kotlin.NoWhenBranchMatchedException

// Kind 0 applies a face detection result to the selfie state; any other kind handles an embed effect.
class SelfieEffectHandler(

    val resultOrContext: Any?,

    val stateOrTracker: Any?,

    val propsOrFallback: Any?,

    val hostOrDialogState: Any?,

    val handlerOrSheetState: Any?,

    val kind: Int,
) : Function1<Any?, Unit> {

    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val action = p1 as WorkflowAction<*, q_2, Nothing>.Updater
                val current = action.state as? q_2.m_2
                // If the updater's current state is not a q_2.m_2, this update is a no-op.
                if (current == null) {
                    return
                }
                val result = resultOrContext as i.c_2
                // The new q_2.n_2 takes most fields from the captured template state, not from the
                // current state. It adds the result's b, c and d and the props' A value.
                if (result is i.c_2.a_2) {
                    val template = stateOrTracker as q_2.m_2
                    val poses = template.e
                    val captureResult = E_2.a(action, false)
                    val cameraConfig = (propsOrFallback as u_2.b_2).A
                    val progress = result.b
                    val formState = template.m
                    val isRecording = template.n
                    val startTime = template.g
                    val cameraProperties = template.j
                    val timeout = template.i
                    val faceGeometry = result.c
                    val images = template.f
                    val isActive = template.h
                    val isReady = result.d
                    action.state = q_2.n_2(
                        startTime, cameraProperties, timeout, progress, faceGeometry, poses, images, captureResult, cameraConfig, isActive, formState, isRecording, isReady
                    )
                } else if (result is i.c_2.b_2) {
                    // A b_2 result leaves the state unchanged and passes its error, with the
                    // render context, to the host.
                    val error = result.a
                    val handler = handlerOrSheetState as StatefulWorkflow<*, *, *, *>.RenderContext
                    (hostOrDialogState as u_2).j(handler, error)
                } else {
                    // Any i.c_2 subtype other than a_2, b_2 or c_3 throws
                    // NoWhenBranchMatchedException.
                    if (result !is i.c_2.c_3) {
                        throw NoWhenBranchMatchedException()
                    }
                    val detectionError = result.a
                    // FaceDetectionUnsupported is stored as null, so that error is not kept in the
                    // state. The two q_2.m_2.s calls differ only in this error argument and in
                    // their trailing int.
                    val nextState = if (detectionError == FaceDetectionError.FaceDetectionUnsupported) {
                        q_2.m_2.s(current, null, result.b, result.c, false, result.d, 16242)
                    } else {
                        q_2.m_2.s(current, detectionError, result.b, result.c, false, result.d, 16368)
                    }
                    action.state = nextState
                }
            }
            else -> {
                val effect = p1 as EmbedAction
                effect.toString()
                // A dialog sheet stores only the effect's content in the dialog state. Flex and
                // full sheets below store the whole effect in the sheet state. A ShowSheet of any
                // other type falls through to the fallback.
                if (effect is ShowSheet && effect.type == SheetType.DIALOG) {
                    (hostOrDialogState as MutableState<Any?>).value = effect.content
                    return
                }
                if (effect is ShowSheet) {
                    val type = effect.type
                    if (type == SheetType.FLEX_SHEET || type == SheetType.FULL_SHEET) {
                        (handlerOrSheetState as MutableState<Any?>).value = effect
                        return
                    }
                }
                if (effect is OpenUrl) {
                    // For this branch the first slot must hold an Android Context.
                    AppHelpers.openUriOrFallback(AppHelpers.toUri(effect.url), resultOrContext as Context, null)
                    return
                }
                if (effect is TrackEvent) {
                    // Each parameter value is converted with toString, so the tracked event
                    // receives a map of strings.
                    val params = effect.params.mapValues {
                        return@mapValues it.value.toString()
                    }
                    val event = AnalyticsEvent2(effect.name, params)
                    (stateOrTracker as EventTracker).track(event)
                    return
                }
                (propsOrFallback as Function1<EmbedAction, Unit>).invoke(effect)
            }
        }
    }
}
