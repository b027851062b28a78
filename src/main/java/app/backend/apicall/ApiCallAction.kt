/*
 * Holds one of four unrelated one-argument actions in a single function class, selected by kind,
 * with three captured values whose meaning depends on kind. Kind 0 calls verifyPresence with an
 * ApiVerifyEmail built from the first two captures. Kind 1 routes an ActionHandler outcome to the
 * inquiry state manager. Kind 2 sends a content payload as an action event, and any other kind
 * refreshes zone info.
 */
package app.backend.apicall

import app.connection.CaptureUi
import app.capture.CaptureUiModel
import app.connection.ContentLoader
import app.events.ActionDsl
import app.events.EventDispatcher
import app.inquiry.ui2.InquiryStateManager
import apicall.LoggingParams
import app.steps.ActionHandler
import app.steps.ActionStep
import app.inquiry.di.StepModel
import app.zonestatus.ZoneStatusProvider
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.zone.ZoneInfoViewModel

internal class ApiCallAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Reorders the arguments so id lands in first, manager in second and step in third, the layout
     * kind 1 reads, and fixes kind to 1.
     */
    constructor(manager: InquiryStateManager, step: StepModel, id: String) : this(id, manager, step, 1)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val api = p1 as VoiBackendApi
                return api.verifyPresence(
                    ApiVerifyEmail(first as String, second as String),
                    third as LoggingParams?
                )
            }

            1 -> {
                val outcome = p1 as ActionHandler.Outcome
                val currentStep = second as InquiryStateManager
                when (outcome) {
                    is ActionHandler.Outcome.Action -> {
                        // An Action outcome goes to handleAction with the step and id, while a
                        // Break outcome stores its payload as host data on the current step.
                        InquiryStateManager.handleAction(
                            currentStep,
                            third as StepModel,
                            first as String,
                            outcome.payload
                        )
                    }

                    is ActionHandler.Outcome.Break -> {
                        // When the step state holds no value, the Break outcome is dropped and no
                        // update happens.
                        val current = currentStep.stepState.value() ?: return Unit
                        currentStep.updateStep(current.withHostData(ActionStep.HostData(outcome.payload, false)))
                    }
                }
                return Unit
            }

            2 -> {
                // The scope is cast but never read; only the captures feed the event.
                p1 as ActionDsl.ActionScope
                val event = CaptureUi.Events.ActionEvent((third as CaptureUiModel.Payload.Content).value)
                ContentLoader.sendEvent(
                    second as EventDispatcher.EventPayload,
                    event,
                    (first as CaptureUi).eventHandler
                )
                return Unit
            }

            else -> {
                // The Boolean argument is cast and ignored, so refresh runs the same way for true,
                // false or null.
                p1 as Boolean?
                val owner = first as androidx.lifecycle.J_2
                val vm = second as ZoneInfoViewModel
                val provider = third as ZoneStatusProvider
                ZoneInfoViewModel.refresh(owner, vm, provider)
                return Unit
            }
        }
    }
}
