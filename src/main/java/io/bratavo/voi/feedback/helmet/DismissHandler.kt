/*
 * Cancels the feedback flow by tracking a canceled analytics event and then publishing a Dismissed
 * effect to observers.
 */
package io.bratavo.voi.feedback.helmet

import analytics.HelmetFeedbackCanceledEvent
import io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel.Effect

class DismissHandler(
    private val receiver: HelmetFeedbackViewModel
) : () -> Unit {

    override fun invoke() {
        receiver.eventTracker.track(HelmetFeedbackCanceledEvent())
        receiver.effectChannel.value = Effect.Dismissed
    }
}
