/*
 * Callback that forwards each EventResult to the IntegrationSession after a debug log, passing the
 * result's event and eventData as two separate arguments.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.EventResult
import timber.log.Timber
internal class EventResultSubscriber(
  private val eventListener: IntegrationSession
) : Function1<EventResult, Unit> {

  override fun invoke(eventResult: EventResult) = onEventResult(eventResult)

  fun onEventResult(eventResult: EventResult) {
    Timber.d("eventResultBus subscribe called, result: %s", eventResult)
    eventListener.onEvent(eventResult.event, eventResult.eventData)
  }
}
