/*
 * Two unrelated callbacks sit behind one three-argument function, chosen by kind, with their
 * inputs held in four untyped captures. Kind 0 confirms a Stripe payment intent through the
 * backend API. Any other kind handles a UI component event: it logs a button event, applies the
 * payload and sends a follow-up action to the step's action sink. Callers must fill the captures
 * with the types each branch casts them to, or the casts throw.
 */
package app.backend.apicall

import apicall.LoggingParams
import app.dispatch5.buttonTypeOf
import app.integration.ComponentUpdateAction
import app.location.LocationStatus
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.tracking.model.UiStepButtonType
import app.inquiry.components.Component
import inquiry.events.StepRenderer
import inquiry.steps.actions.ActionHandler
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.ModifyStateAction
import io.bratavo.voi.backend.ApiPaymentConfirmStripe
import io.bratavo.voi.backend.VoiBackendApi

class ConfirmPaymentOrTrackingFunction(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val thirdCapture: Any?,
    @JvmField val fourthCapture: Any?,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val api = first as VoiBackendApi
                val accessToken = second as String
                // A null thirdCapture is sent as an empty string in the confirm request.
                val str = thirdCapture as String?
                return api.confirmStripePaymentIntent(
                    accessToken,
                    ApiPaymentConfirmStripe(firstCapture as String, secondCapture as String, str ?: ""),
                    fourthCapture as LoggingParams
                )
            }
            else -> {
                val uiComponent = first as Component
                val booleanValue = second as Boolean
                val componentParams = third as Map<*, *>
                val type: UiStepButtonType? = buttonTypeOf(uiComponent)
                val handler = firstCapture as ActionHandler
                val payload = secondCapture as ActionPayload
                // Only components for which buttonTypeOf yields a type are logged, but the payload
                // is applied either way.
                if (type != null) {
                    handler.trackingEventsLogger.logUiStepButtonEvent(
                        type,
                        uiComponent.name,
                        (payload as ActionPayload.ActionPayloadItem).stepName
                    )
                }
                // The payload must be an ActionPayloadItem on both paths, because this cast runs
                // whether or not tracking happened.
                val item = payload as ActionPayload.ActionPayloadItem
                ActionHandler.applyPayload(uiComponent, item, booleanValue)
                val status = (thirdCapture as ActionHandler.InputStepProps).location.status
                val context = (fourthCapture as StepRenderer.EventDispatcher).context
                // A set location status on a non-final item sends a ModifyStateAction. A NONE
                // status or a final item sends a ComponentUpdateAction instead.
                if (status != LocationStatus.NONE && !item.isFinal) {
                    context.actionSink().send(c0_2.d(handler, ModifyStateAction(payload, componentParams, uiComponent, 0)))
                } else {
                    context.actionSink().send(c0_2.d(handler, ComponentUpdateAction(componentParams, uiComponent, handler, 2)))
                }
                // This branch returns Unit, while kind 0 returns whatever the backend call
                // returns.
                return Unit
            }
        }
    }
}
