/*
 * Keeps per-integration configuration (region, environment, theme, endpoint, product options,
 * return URL) and forwards errors and product events to a merchant event handler, logging each
 * callback through an optional analytics logger. setEventHandler must be called with a handler
 * before reportError or reportEvent can deliver anything. reportUnavailable builds on reportError
 * and also writes an error log and an analytics event.
 */
package app.klarna

import analytics.builder.AnalyticsEvent2
import app.analytics2.AnalyticsLoggerDelegate
import app.analytics2.EventType
import app.logging2.LogEventMapper
import app.dorlenex.logError
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaEventHandler
import com.selviren.mobile.sdk.api.KlarnaProduct
import com.selviren.mobile.sdk.api.KlarnaProductEvent
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.options.KlarnaProductOptions
import io.sentry.config.b_2
import klarna.payload.ComponentReturnURLSetPayload
import klarna.payload.HandlerPayload
import klarna.payload.HandlerTypePayload

class KlarnaIntegrationController internal constructor(
    val integration: ClientSettings,
    val identifiers: IntegrationIdentifiers?,
) : CodeableModel {

    var region: KlarnaRegion? = null
    var environment: KlarnaEnvironment? = null
    var theme: KlarnaTheme = KlarnaTheme.AUTOMATIC
    var endpoint: KlarnaResourceEndpoint = KlarnaResourceEndpoint.getDefault()
    val productOptions: KlarnaProductOptions = KlarnaProductOptions()
    /**
     * Computed once at construction from integration.
     */
    val products: Set<KlarnaProduct> = KlarnaProduct.fromIntegration(integration)
    var returnUrl: String? = null
    var handlerRef: KlarnaRefHolder? = null

    internal fun <T : KlarnaMobileSDKError> reportError(
        error: T,
        logger: AnalyticsLoggerDelegate?,
    ): Boolean {
        // apply returns the holder, so false comes back only when no holder is set; a holder whose
        // component or handler reads as null skips the call but still returns true.
        this.handlerRef?.apply {
            klarnaComponentRef?.let {
                eventHandlerRef?.onError(it, error)
            }
        } ?: return false

        // Logged with the handler class, the onError name and the error's name, even when no
        // handler was actually called.
        logger?.let {
            it.log(
                LogEventMapper.toLogEvent(EventType.MERCHANT_CALLBACK_CALLED).also { builder ->
                    builder.addPayload(
                        HandlerPayload.create(
                            KlarnaEventHandler::class.java,
                            KlarnaEventHandler::onError.name,
                            error.name,
                        ),
                    )
                },
            )
        }
        return true
    }

    internal fun reportEvent(event: KlarnaProductEvent, logger: AnalyticsLoggerDelegate?): Boolean {
        // Same delivery rule as reportError: false only when no holder is set.
        this.handlerRef?.apply {
            klarnaComponentRef?.let {
                eventHandlerRef?.onEvent(it, event)
            }
        } ?: return false

        logger?.let {
            it.log(
                LogEventMapper.toLogEvent(EventType.MERCHANT_CALLBACK_CALLED).also { builder ->
                    builder.addPayload(
                        HandlerPayload.create(
                            KlarnaEventHandler::class.java,
                            KlarnaEventHandler::onEvent.name,
                            event.action,
                        ),
                    )
                },
            )
        }
        return true
    }

    internal fun <T : KlarnaMobileSDKError> reportUnavailable(
        error: T,
        isDisabled: Boolean,
        action: String?,
        disabledReason: String?,
        logger: AnalyticsLoggerDelegate?,
    ) {
        // The result is ignored, so the message and event below are produced whether or not a
        // handler received the error.
        reportError(error, logger)

        // Example: disabled, action "pay", reason "x" gives "Klarna SDK is disabled by config
        // overrides for action: pay. Error: x"; not disabled, no action and no reason gives
        // "Klarna SDK is not available."
        val message = buildString {
            append(
                if (isDisabled) {
                    "Klarna SDK is disabled by config overrides"
                } else {
                    "Klarna SDK is not available"
                },
            )
            append(action?.let { " for action: $it" }.orEmpty())
            append(".")
            disabledReason?.let { append(" Error: $it") }
        }

        logError(message)

        val event = if (isDisabled) {
            AnalyticsEvent2.create("sdkDisabled", message)
        } else {
            AnalyticsEvent2.create("sdkNotAvailable", message)
        }
        event.addParam("loggedFrom" to KlarnaIntegrationController::class.java.name)
        // A blank action still appears in the message text but is left out of the event's
        // parameters.
        action?.takeUnless {
            it.isBlank()
        }?.let {
            event.addParam("action" to it)
        }

        logger?.log(event)
    }

    internal fun setEventHandler(
        klarnaComponent: KlarnaComponent?,
        eventHandler: KlarnaEventHandler?,
        logger: AnalyticsLoggerDelegate?,
    ) {
        // A null handler clears the holder, which makes the report methods return false; a null
        // component is kept and only causes delivery to be skipped.
        this.handlerRef = eventHandler?.let {
            KlarnaRefHolder(
                eventHandler = it,
                klarnaComponent = klarnaComponent,
            )
        }

        logger?.let {
            val event = if (eventHandler != null) {
                EventType.MERCHANT_CALLBACK_SET
            } else {
                EventType.MERCHANT_CALLBACK_REMOVED
            }
            it.log(
                LogEventMapper.toLogEvent(event).also { builder ->
                    builder.addPayload(
                        HandlerTypePayload("KlarnaEventHandler", b_2.r(KlarnaEventHandler::class.java)),
                    )
                },
            )
        }
    }

    fun setReturnUrl(url: String, logger: AnalyticsLoggerDelegate?) {
        returnUrl = url
        logger?.let {
            it.log(
                LogEventMapper.toLogEvent(EventType.COMPONENT_RETURN_URL_SET).also { builder ->
                    builder.addPayload(ComponentReturnURLSetPayload(url))
                },
            )
        }
    }
}
