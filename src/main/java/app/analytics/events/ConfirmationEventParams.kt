/*
 * Holds one confirmation analytics event: its name plus nullable session, error, payment method,
 * mode, source and success values.
 */
package app.analytics.events

import analytics.AnalyticsEvent

class ConfirmationEventParams(
    override val eventName: ConfirmationEvent,
    val sessionId: String?,
    val errorMessage: String?,
    val paymentMethod: String?,
    val mode: String?,
    val source: String?,
    val success: Boolean?,
) : AnalyticsEvent<ConfirmationEvent>
