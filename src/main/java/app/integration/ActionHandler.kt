/*
 * Packs several unrelated callbacks into one Function1, and kind picks which one runs. target,
 * payload and extra hold the objects captured for that callback, and each branch casts them back
 * to concrete types. A caller must build the instance with the kind that matches the objects it
 * supplies. invoke casts p1 and the three fields, runs the side effects of the chosen branch and
 * returns Unit. If the kind and the stored objects do not match, the mismatch surfaces as a
 * ClassCastException when the callback is invoked, not when it is built.
 */
package app.integration

import android.view.View
import androidx.lifecycle.J_2
import app.action.ActionHandler as ActionModuleHandler
import app.action.Document
import app.inquiry.components.LivenessHost
import app.inquiry.components.UiComponent
import app.receipts.PaymentReceiptActionModel
import app.receipts2.ActionClickedCoroutine
import app.receipts2.ReceiptDetailViewModel
import app.ride.map.RideMapViewModel
import app.runtime.Action.ActionScope
import app.runtime.EmbedResolver
import vehicles.VehiclesKeeper
import app.wiring.Step
import app.wiring.StepConfig
import app.wiring.StepOutcome
import app.workflow.ConfirmEmailViewModel
import com.google.android.material.textfield.TextInputLayout
import com.jalrador.sdk2.inquiry.integration.fragment.a_2
import com.jalrador.sdk2.inquiry.steps.ui.components.g_2
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import com.jalrador.sdk2.inquiry.tracking.model.IntegrationEventData
import com.jalrador.sdk2.inquiry.tracking.model.IntegrationState
import inquiry.steps.actions.ActionHandler as StepsActionHandler
import inquiry.steps.actions.ActionPayload.ActionPayloadItem as PayloadItem
import inquiry.steps.actions.AddressLookupController
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

/**
 * The three Any? fields mean different things for each kind. For example, kind 3 needs target to
 * be a ConfirmEmailViewModel, payload a PayloadItem, and extra one object that is both a
 * UiComponent and a g_2.
 */
public class ActionHandler(
    val target: Any?,
    val payload: Any?,
    val extra: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // This branch handles only Error results; any other Result that reaches it throws
                // NoWhenBranchMatchedException.
                p1 as StepOutcome.Result
                if (p1 is StepOutcome.Result.Error) {
                    val host = target as a_2
                    // The branch acts only while the state read through b is StartingState, so a
                    // call made after the step has left that state does nothing.
                    if (host.b.getState() !is Step.StepState.StartingState) return Unit
                    host.h.logIntegrationEvent(IntegrationEventData(
                        IntegrationState.Complete,
                        (payload as Step.StepKey).name,
                        (extra as StepConfig).enabled,
                    ))
                    // The completion event is logged first, then the state is reset to
                    // StartingState(null), and only then is Finish sent through a.
                    host.b.updateState(Step.StepState.StartingState(null))
                    host.a(Step.Transition.Finish)
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                val list = p1 as List<*>
                val binding = (target as AddressLookupController).binding
                // The back button and the input layout are enabled, and both views are made
                // accessible, before the list is passed to the selection handler.
                binding.navigationBar.backButton.isEnabled = true
                val inputLayout = payload as TextInputLayout
                inputLayout.isEnabled = true
                inputLayout.requestLayout()
                binding.navigationBar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                binding.contentView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                val factory = extra as LivenessHost
                factory.selectionHandler().onItemsSelected(list)
            }
            2 -> {
                val scope = p1 as ActionScope
                // If the scope does not hold a PayloadItem, the update is dropped and no handler
                // is notified.
                val currentPayload = scope.state as? PayloadItem ?: return Unit
                val newPayload = currentPayload.copy(
                    variables = target as Map<*, *>,
                    component = payload as UiComponent,
                )
                // The copy is stored in the scope before onStateUpdated runs, so the handler
                // receives a scope that already holds the new payload.
                scope.state = newPayload
                (extra as StepsActionHandler).onStateUpdated(scope, newPayload)
            }
            3 -> {
                val value = p1 as String
                val input = payload as PayloadItem
                // The result of b(value) is passed with the current components and extra to h_2.h,
                // and its return value replaces the components in a copy of the input.
                val component = h_2.h(
                    input.components,
                    extra as UiComponent,
                    (extra as g_2).b(value),
                )
                val updated = input.copy(components = component)
                (target as ConfirmEmailViewModel).updateState(updated)
            }
            4 -> {
                // The list is only type-checked; publishState works from payload, the view model
                // and extra.
                p1 as List<*>
                val viewModel = target as RideMapViewModel
                RideMapViewModel.publishState(
                    payload as J_2,
                    viewModel,
                    extra as VehiclesKeeper,
                )
            }
            5 -> {
                val doc = p1 as Document.UrlDocument
                val ready = extra as ActionModuleHandler.CameraStatusProvider.Ready
                // The ready provider's config is paired with the received document in a Captured
                // state, which is then processed together with the rating state.
                val state = ActionModuleHandler.SelfieStepState.Captured(
                    ready.config,
                    doc,
                )
                (target as ActionModuleHandler).process(
                    payload as EmbedResolver.RatingState,
                    state,
                )
            }
            else -> {
                // Every kind outside 0 to 5, negatives included, lands here and launches
                // ActionClickedCoroutine on the view model with the action and both strings.
                val action = p1 as PaymentReceiptActionModel
                val tracker = target as ReceiptDetailViewModel
                val arg1 = payload as String
                val arg2 = extra as String
                tracker.launch(block = ActionClickedCoroutine(action, tracker, arg1, arg2))
            }
        }
        return Unit
    }
}
