/*
 * A one-argument callback that passes each analytics event it receives to the helmet info view
 * model's event dispatcher.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.analytics.AnalyticsEvent

class DispatchUiEventReference(private val receiver: HelmetInfoViewModel) : (AnalyticsEvent) -> Unit {
    override fun invoke(p1: AnalyticsEvent) {
        receiver.eventDispatcher.track(p1)
    }
}
