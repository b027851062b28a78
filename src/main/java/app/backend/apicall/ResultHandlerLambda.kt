/*
 * Wraps unrelated one-argument callbacks in one class. kind picks a branch, the three constructor
 * values supply the fixed arguments, and p1 is the value given at call time. Kinds 0, 3 and 4
 * return the result of their call, and the others return Unit. Any kind outside 0 to 6 handles
 * selfie output. Every value is cast inside its branch, so a mismatched type fails only when the
 * callback runs.
 */
package app.backend.apicall

import android.graphics.Typeface
import android.widget.TextView
import androidx.lifecycle.J_2
import app.action.ActionHandler
import app.action.ActionScope
import app.action.CameraEvent
import app.action.toUploadItems
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.functions2.Result2
import app.inquiry.style.TextStyler
import app.ride.map.RideMapViewModel
import workflow2.WorkflowContextAdapter
import vehicles.VehiclesKeeper
import apicall.LoggingParams
import com.stripe.android.checkout.Address
import com.stripe.android.checkout.Checkout
import com.stripe.android.checkout.InternalState
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.networking.StripeApiRepository
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.steps.ui.components.InputFileUploadComponent
import inquiry.steps.actions.ActionPayload
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAuthenticationToken
import io.bratavo.voi.backend.VoiBackendApi

class ResultHandlerLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Builds the token from first and second and sends third as the logging params; p1 must be
        // the VoiBackendApi.
        0 -> (p1 as VoiBackendApi).createSession(
            ApiAuthenticationToken(first as String, second as ApiLocation),
            third as LoggingParams
        )

        1 -> {
            val resolved = p1 as Typeface
            val textView = first as TextView
            // applyTypeface runs first. The callback then receives textView.typeface as read
            // afterwards, not p1 itself.
            TextStyler.applyTypeface(textView, resolved, second as StyleElements.FontWeight)
            (third as Function1<Typeface, Any?>).invoke(textView.typeface)
            Unit
        }

        2 -> {
            val fileName = (third as InputFileUploadComponent).a
            // The copy raises revision by one, for example from 3 to 4, so it differs from the old
            // item even when stringValue is unchanged.
            val item = second as ActionPayload.ActionPayloadItem
            (first as WorkflowContextAdapter<ActionPayload.ActionPayloadItem>).updateState(
                item.copy(
                    stringValue = fileName,
                    revision = item.revision + 1
                )
            )
            Unit
        }

        3 -> Checkout.a(
            first as String,
            second as String,
            third as Address.State,
            p1 as InternalState
        )

        4 -> StripeApiRepository.Q(
            first as StripeApiRepository,
            second as ConfirmSetupIntentParams,
            third as ApiRequest.Options,
            p1 as Result2<*>
        )

        5 -> {
            // publishVehicleLists takes the arguments in a different order: second, then third,
            // then the keeper from first.
            val keeper = first as VehiclesKeeper
            RideMapViewModel.publishVehicleLists(
                second as J_2,
                third as RideMapViewModel,
                keeper
            )
            Unit
        }

        6 -> {
            val scope = p1 as ActionScope
            // scope.state must be a CameraStatusProvider because it is cast three times. Its label
            // and previousItems carry over unchanged into the new Status.
            val previousItems = (scope.state as ActionHandler.CameraStatusProvider).previousItems
            // The current items and the error event's upload items go through h0. That result and
            // the binding's pendingItems then go through o0.
            val items = Bw.C_2.o0(
                Bw.C_2.h0(
                    (scope.state as ActionHandler.CameraStatusProvider).items as Collection<*>,
                    (first as CameraEvent.CameraErrorEvent).payload.toUploadItems()
                ),
                (second as ActionHandler.CameraScreenBinding).pendingItems
            )
            val label = (scope.state as ActionHandler.CameraStatusProvider).label
            // The suffix label is read from string resources through the ActionHandler's context
            // on every call.
            val suffixLabel = (third as ActionHandler).context.getString(R.string.document_upload_status_label)
            scope.state = ActionHandler.CameraStatusProvider.Status(
                items = items,
                label = label,
                previousItems = previousItems,
                suffixLabel = suffixLabel
            )
            Unit
        }

        else -> {
            val output = p1 as com.jalrador.sdk2.inquiry.selfie.i.c_2
            // An a_2 output does nothing, b_2 forwards its a to handleEvent, and c_3 replaces the
            // flow's state. Any other subtype throws NoWhenBranchMatchedException.
            when (output) {
                is com.jalrador.sdk2.inquiry.selfie.i.c_2.a_2 -> Unit
                is com.jalrador.sdk2.inquiry.selfie.i.c_2.b_2 ->
                    (first as SelfieStepStateManager).handleEvent(output.a)
                is com.jalrador.sdk2.inquiry.selfie.i.c_2.c_3 -> {
                    val stateManager = first as SelfieStepStateManager
                    val flow = stateManager.flow
                    val completed = second as com.jalrador.sdk2.inquiry.selfie.q_2.n_2
                    val frames = completed.f
                    // The current state is read from the flow before updateState. It goes into the
                    // new state along with the output fields, the fields of second (read as
                    // completed) and the config taken from third.
                    val currentState = SelfieFlowUtils.currentState(flow, false)
                    val config = (third as com.jalrador.sdk2.inquiry.selfie.u_2.b_2).A
                    flow.updateState(
                        com.jalrador.sdk2.inquiry.selfie.q_2.m_2(
                            output.a,
                            output.b,
                            output.c,
                            frames,
                            null,
                            completed.a,
                            completed.c,
                            completed.b,
                            currentState,
                            config,
                            completed.k,
                            completed.l,
                            output.d,
                            161
                        )
                    )
                }
                else -> throw NoWhenBranchMatchedException()
            }
            Unit
        }
    }
}
