/*
 * Runs one of two no-argument click handlers chosen by caseIndex, reusing four untyped slots whose
 * names fit only case 1. Case 0 logs a Cancel button event for the address step and sends an
 * action built with DispatchingLambda through the render context's sink. Case 1 gathers the card
 * form elements, reads the current error dialog state from the card view model and acts on the
 * dialog's action: reload, retry or dismiss.
 */
package inquiry.steps.actions

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import app.actions.DispatchingLambda
import com.jalrivia.elements.view.CardExpirationDateElement
import com.jalrivia.elements.view.CardNumberElement
import com.jalrivia.elements.view.CardVerificationCodeElement
import com.jalrador.sdk2.inquiry.tracking.model.UiStepButtonType
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel
import io.bratavo.voi.payment.ui.add.card.jalrivia.CardFormInputs
import io.bratavo.voi.payment.ui.add.card.jalrivia.ErrorActionContinuation
import io.bratavo.voi.payment.ui.add.card.jalrivia.StartAttemptContinuation
import kotlinx.coroutines.launch

/**
 * Merged callbacks; [caseIndex] selects the behaviour:
 *
 *   0 — logs the cancel button and sends the cancel action.
 *
 *   1 — handles the error dialog button of the card form using the
 *       Basis Theory element references.
 */
class PaymentCardLambda(
    val viewModel: Any?,
    val cardNumber: Any?,
    val cardElement: Any?,
    val cvcElement: Any?,
    val caseIndex: Int,
) : Function0<Unit> {

    override fun invoke() {
        when (caseIndex) {
            // In case 0 the slots are reused: viewModel is the controller, cardNumber is the
            // address state, cardElement is the render context and cvcElement is the step output.
            0 -> {
                val controller = viewModel as NfcController
                controller.trackingEventsLogger.logUiStepButtonEvent(
                    UiStepButtonType.Cancel,
                    stepName = (cardNumber as StepState.AddressStepState).stepName,
                )
                val sink = (cardElement as StatefulWorkflow<*, *, *, *>.RenderContext).actionSink
                val stepOutput = cvcElement as NfcController.InputStepOutput
                // The step output is wrapped in DispatchingLambda, and the resulting action is
                // sent through the sink.
                sink.send(controller.action("", DispatchingLambda(stepOutput, 7)))
            }

            else -> {
                val expirationDateElement = cardElement as CardExpirationDateElement
                val month = expirationDateElement.month()
                val year = expirationDateElement.year()
                val cardNumberElement = cardNumber as CardNumberElement
                val cardVerificationCodeElement = cvcElement as CardVerificationCodeElement
                // The form inputs are built on every call but are used only when a retry finds no
                // pending action.
                val cardFormInputs = CardFormInputs(
                    cardNumberElement,
                    month,
                    year,
                    cardVerificationCodeElement,
                )
                val model = viewModel as AddJalriViaCardViewModel
                val stateFlow = model.errorDialogState
                val state = stateFlow.value
                // Only a Visible dialog carries an action; a hidden dialog gives null and the tap
                // does nothing.
                val visibleDialog = state as? AddJalriViaCardViewModel.ErrorDialogState.Visible
                val action = visibleDialog?.action

                when (action) {
                    null -> {}
                    AddJalriViaCardViewModel.ErrorAction.RELOAD -> {
                        model.launch(block = ErrorActionContinuation(model, null))
                    }
                    AddJalriViaCardViewModel.ErrorAction.RETRY -> {
                        // The pending action is cleared before it runs, so a second retry tap
                        // cannot run it again.
                        val pendingAction = model.pendingAction
                        model.pendingAction = null
                        if (pendingAction == null) {
                            // With nothing pending, the retry clears the pending attempt, returns
                            // to GATHER_INFORMATION and launches a new attempt from the current
                            // form inputs.
                            model.pendingAttempt = null
                            model.setStep(AddJalriViaCardViewModel.Step.GATHER_INFORMATION)
                            model.launch(block = StartAttemptContinuation(model, cardFormInputs, null))
                        } else {
                            // Otherwise the step shown before the error is restored before the
                            // pending action runs.
                            model.setStep(model.stepBeforeError)
                            pendingAction.invoke()
                        }
                    }
                    AddJalriViaCardViewModel.ErrorAction.DISMISS -> {
                        // Dismiss only hides the dialog; the step and any pending work stay as
                        // they are.
                        stateFlow.value = AddJalriViaCardViewModel.ErrorDialogState.Hidden
                    }
                }
            }
        }
    }
}
