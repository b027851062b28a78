/*
 * Forwards each InterviewEventResult to the IntegrationSession after a debug log. Unlike
 * EventResultSubscriber, it passes the whole result object instead of splitting it into event and
 * data.
 */
package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.InterviewEventResult
import timber.log.Timber
internal class InterviewEventListenerAdapter(
  private val listener: IntegrationSession
) : Function1<InterviewEventResult, Unit> {

  override fun invoke(interviewEventResult: InterviewEventResult) =
    onInterviewEventResult(interviewEventResult)

  fun onInterviewEventResult(interviewEventResult: InterviewEventResult) {
    Timber.d("interviewEventResultBus subscribe called, result: %s", interviewEventResult)
    listener.onEvent(interviewEventResult)
  }
}
