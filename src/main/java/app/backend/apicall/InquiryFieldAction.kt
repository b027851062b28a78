/*
 * Bundles three behaviours behind one single-argument function, chosen by variant. Variant 0
 * completes sign-in from a phone verification code and link-account details. Variant 1 puts a
 * typed text value into a form step held in an ActionBuilder scope. Any other value puts a new NFC
 * scan value into the step and hands the result to a workflow adapter. The fields are untyped and
 * cast per variant, so the caller must supply the types that variant expects; the secondary
 * constructor fixes those types for variant 1.
 */
package app.backend.apicall

import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import com.jalrador.sdk2.inquiry.steps.ui.components.h_2
import app.inquiry.components.Component
import app.inquiry.components.TextInputHolder
import app.uistate.CityFieldFactory
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.FormComponentFactory
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiBackendApi
import workflow.ActionBuilder
import workflow2.WorkflowContextAdapter

class InquiryFieldAction(
    private val input: Any?,
    private val state: Any?,
    private val component: Any?,
    private val validator: Any?,
    private val variant: Int,
) : Function1<Any, Any?> {

    // Text input update action (variant 1)
    constructor(
        state: ActionPayload.ActionPayloadItem,
        component: Component,
        input: String,
        validator: FormComponentFactory,
    ) : this(input, state, component, validator, 1)

    override fun invoke(p1: Any): Any? {
        return when (variant) {
            // Here input is the verification code, while state, component and validator hold the
            // device id, the inquiry and the session token.
            0 -> (p1 as VoiBackendApi).completeSignIn(
                SignInCompleteRequest(
                    phoneVerificationCode = input as String,
                    linkAccountVerification = SignInCompleteRequest.LinkAccountVerificationRequest(
                        deviceId = state as String,
                        inquiry = component as String,
                        inquirySessionToken = validator as String,
                    ),
                )
            )

            1 -> {

                val scope = p1 as ActionBuilder.ActionScope
                val item = state as ActionPayload.ActionPayloadItem
                // h_2.h gets the step's components, the component being edited, and that
                // component's copy carrying the new text.
                val mutatedComponents =
                    h_2.h(
                        item.components,
                        component as Component,
                        (component as TextInputHolder).withValue(input as String),
                    )

                // Whether the text is empty, the current primary button and the component together
                // decide the replacement button.
                val isEmpty = (input as String).isEmpty()
                scope.state = item.copy(
                    components = mutatedComponents,
                    primaryButton = (validator as FormComponentFactory).updatePrimaryButton(
                        isEmpty,
                        item.primaryButton,
                        component
                    ),
                )
                Unit
            }

            else -> {

                // In this branch p1 is the new value itself and input is the workflow adapter, not
                // text.
                val newValue = p1 as String
                val item = state as ActionPayload.ActionPayloadItem
                (input as WorkflowContextAdapter).updateState(
                    item.copy(
                        components = h_2.h(
                            item.components,
                            component as Component,
                            (component as GovernmentIdNfcScanComponent).e(newValue),
                        ),
                        primaryButton = CityFieldFactory.updatePrimaryButton(
                            newValue.isEmpty(),
                            item.primaryButton,
                            component,
                            "document_number",
                        ),
                    )
                )
                Unit
            }

        }
    }

}
