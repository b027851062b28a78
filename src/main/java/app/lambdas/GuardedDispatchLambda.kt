/*
 * Implements one single-argument function whose body is picked by a `when` on the fixed `kind`,
 * with the two captured values feeding the chosen branch. Kinds 0 to 8 each have a branch, and any
 * other value runs the `else` branch, which builds a feature flag flow. Every branch casts its
 * argument and captures to the types it expects, so a mismatched kind throws ClassCastException.
 * Most branches return Unit after updating state, calling a callback or dispatching an action.
 * Kinds 0, 4 and `else` return a copied state, a log string or a flow.
 */
package app.lambdas

import app.action.ActionHandler
import app.actions3.EventSource
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.feature.config.FeatureStore
import app.flow3.CombineScope
import app.inquiry.components.ActionComponent
import app.inquiry.di.StepModel
import app.inquiry.di.StepStatus
import app.inquiry.screen.StepScreen
import app.inquiry.ui2.InquiryStateManager
import remoteconfig.RemoteValuesProvider
import app.dorlenex.Pose
import app.selfie.capture.CaptureMode
import io.bratavo.voi.feedback.endride.OffboardingViewModel.OffboardingState
import io.bratavo.voi.feedback.endride.OffboardingViewModel.SummaryState
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import androidx.compose.foundation.gestures.DragEvent
import androidx.compose.foundation.gestures.Draggable2DNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.EditCommand
import java.util.UUID

/**
 * Single-argument lambda whose body is selected by [kind];
 * [captured1] and [captured2] hold the values it captured.
 */
class GuardedDispatchLambda(
    @JvmField val kind: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {

        // Upserts a summary by ride id. For [(a,X),(b,Y)], an id of b gives [(a,X),(b,S)], while
        // an id of c appends (c,S) at the end. If the id appears more than once, every matching
        // pair is replaced.
        0 -> {
            val details = p1 as OffboardingState
            details.copy(
                endRideSummaries = details.endRideSummaries.any { it.first == captured1 }.let { b ->
                    if (b) details.endRideSummaries.map {
                        if (it.first == captured1) Pair(captured1 as String, captured2 as SummaryState) else it
                    } else details.endRideSummaries + Pair(captured1 as String, captured2 as SummaryState)
                },
            )
        }

        1 -> {
            val marker = p1 as DragEvent.DragDelta
            val node = captured2 as Draggable2DNode
            val channel = captured1 as C0.J_2
            channel.a()
            Unit
        }

        2 -> {
            // A null uri does nothing. A null cursor from `query` is skipped, and `use` closes
            // each cursor after reading.
            val uri = p1 as Uri?
            if (uri != null) {
                val contentResolver = (captured1 as Context).contentResolver
                var hasPhoneNumber = false
                var phoneNumber: String? = null
                contentResolver.query(uri, arrayOf("_id", "display_name", "has_phone_number"), null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val contactId = cursor.getString(0)
                        cursor.getString(1)
                        // The contact's phone table is queried only when this column is positive.
                        hasPhoneNumber = cursor.getInt(2) > 0
                        if (hasPhoneNumber) {
                            val persona = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                            // Looks up the first phone number in data1 whose contact_id matches
                            // the contact's id.
                            contentResolver.query(
                                persona, arrayOf("data1"), "contact_id=?",
                                arrayOf(contactId), null,
                            )?.use { cursor ->
                                if (cursor.moveToFirst()) {
                                    phoneNumber = cursor.getString(0)
                                }
                            }
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                phoneNumber?.let { (captured2 as (String) -> Any?).invoke(it) }
            }
            Unit
        }

        3 -> {
            val transition = p1 as StepScreen.Event
            // Ignored changes nothing. Continue and Close store the same step with Pending(null,
            // false) or Closed status.
            when (transition) {
                StepScreen.Event.Ignored -> Unit
                StepScreen.Event.Continue -> (captured1 as InquiryStateManager).updateState(
                    StepModel.ActiveStep.withStatus(captured2 as StepModel.ActiveStep, StepStatus.Pending(null, false)),
                )
                StepScreen.Event.Close -> (captured1 as InquiryStateManager).updateState(
                    StepModel.ActiveStep.withStatus(captured2 as StepModel.ActiveStep, StepStatus.Closed),
                )
                StepScreen.Event.Cancel -> {
                    val inquiryStateManager = captured1 as InquiryStateManager
                    val step = captured2 as StepModel.ActiveStep
                    val cancelDialog = step.cancelDialog
                    // Each cancel-dialog text is passed as null when the step has no cancel
                    // dialog.
                    inquiryStateManager.finish(
                        com.jalrador.sdk2.inquiry.internal.b_2.a_2(
                            step.inquiryId,
                            step.sessionToken,
                            step.styles,
                            cancelDialog?.title,
                            cancelDialog?.prompt,
                            cancelDialog?.btnResume,
                            cancelDialog?.btnSubmit,
                        ),
                    )
                }
            }
            Unit
        }

        4 -> {
            val command = p1 as EditCommand
            // Marks the command that was being applied when logging.
            val builder = StringBuilder(if ((captured1 as EditCommand) === command) " > " else "   ")
            captured2 as Y1.k
            // Commit and composing commands log only the text length and cursor position, never
            // the text itself.
            val description = when (command) {
                is Y1.b_2 -> "CommitTextCommand(text.length=" + command.c().length + ", newCursorPosition=" +
                    command.b() + ")"
                is Y1.y_2 -> "SetComposingTextCommand(text.length=" + command.c().length + ", newCursorPosition=" +
                    command.b() + ")"
                is Y1.x_2 -> command.toString()
                is Y1.i -> command.toString()
                is Y1.j_2 -> command.toString()
                is Y1.z_2 -> command.toString()
                is Y1.m_2 -> "FinishComposingTextCommand()"
                is Y1.a_2 -> "BackspaceCommand()"
                is Y1.q_2 -> command.toString()
                is Y1.h_2 -> "DeleteAllCommand()"
                else -> "Unknown EditCommand: " + (command::class.simpleName ?: "{anonymous EditCommand}")
            }
            // The built line is returned as the result.
            builder.append(description).toString()
        }

        5 -> {
            val offset = p1 as Int
            // The same offset is passed as both bounds together with the "[user_agreement]" tag.
            // The captured action runs only when `l` returns true.
            if ((captured1 as AnnotatedString).l(offset, offset, "[user_agreement]")) {
                (captured2 as Function0<*>).invoke()
            }
            Unit
        }

        6 -> {
            // Uses the NfcScan action with the captured payload, whichever component is passed in.
            val it = p1 as ActionComponent
            (captured1 as ActionHandler).handle(captured2 as EventSource.EventPayload, ActionHandler.Action.NfcScan)
            Unit
        }

        7 -> {
            val text = p1 as String
            @Suppress("UNCHECKED_CAST")
            (captured2 as MutableState<String>).value = text
            @Suppress("UNCHECKED_CAST")
            (captured1 as (String) -> Any?).invoke(text)
            Unit
        }

        8 -> {
            val it = p1 as Unit
            val selfieCaptureStateManager = captured1 as SelfieStepStateManager

            val captureResult = selfieCaptureStateManager.stateHolder.get()
            // Any other current state is left untouched and nothing is recorded.
            if (captureResult is com.jalrador.sdk2.inquiry.selfie.q_2.n_2) {
                selfieCaptureStateManager.tracker.record(captureResult)
                val captureConfig = captured2 as com.jalrador.sdk2.inquiry.selfie.u_2.b_2
                // Requires both Auto capture mode and a Center pose. Manual mode, or any other
                // pose, takes the `d_2` branch.
                val isAutoCaptureInProgress =
                    captureConfig.B == CaptureMode.Auto && captureResult.e() == Pose.Center
                val stateHolder = selfieCaptureStateManager.stateHolder
                val newState = if (isAutoCaptureInProgress) {
                    // Both branches derive the base state from the holder before building the
                    // replacement, so it reflects the state that is about to be replaced.
                    val baseState = SelfieFlowUtils.previousState(stateHolder, false)
                    com.jalrador.sdk2.inquiry.selfie.q_2.b_2(
                        null,
                        captureResult.d,
                        captureResult.e,
                        captureResult.g,
                        captureResult.f,
                        captureResult.a,
                        captureResult.j,
                        captureResult.c,
                        captureResult.b,
                        baseState,
                        captureConfig.A,
                        captureResult.k,
                        captureResult.l,
                        null,
                        captureResult.m,
                    )
                } else {
                    val baseState = SelfieFlowUtils.previousState(stateHolder, false)
                    com.jalrador.sdk2.inquiry.selfie.q_2.d_2(
                        captureResult.a,
                        captureResult.b,
                        captureResult.c,
                        captureResult.d,
                        captureResult.e,
                        captureResult.f,
                        captureResult.g,
                        baseState,
                        captureConfig.A,
                        captureResult.j,
                        captureResult.k,
                        captureResult.l,
                        captureResult.m,
                    )
                }
                // The holder is replaced only after the result has been recorded by the tracker.
                stateHolder.set(newState)
            }
            Unit
        }

        else -> {
            val name = p1 as String
            val store = captured1 as FeatureStore
            // The FAQ feature defaults to false and is combined with the remote FAQ setting under
            // a fresh random key on each call. The local override wraps the combined flow.
            val data = FeatureStore.createMutableFeature(false, name, "Introduces FAQ pages")
            val source = (captured2 as RemoteValuesProvider).getScooterFaqEnabled()
            val key = UUID.randomUUID().toString()
            val combiner = FeatureStore.FaqCombiner(data, source, store, key)
            store.withLocalOverride(
                androidx.lifecycle.Y_2.b(CombineScope(7, null, combiner), FeatureStore.FaqMapper),
            )
        }
    }
}
