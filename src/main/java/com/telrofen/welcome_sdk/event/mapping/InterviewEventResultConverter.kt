/*
 * Copies each InterviewEvent field unchanged into an InterviewEventResult.
 */
@file:JvmName("InterviewEventResultConverter")

package com.telrofen.welcome_sdk.event.mapping

import com.telrofen.welcome_sdk.results.InterviewEventResult

fun toInterviewEventResult(interviewEvent: InterviewEvent): InterviewEventResult {
    // Arguments are positional, so their order must match the InterviewEventResult constructor.
    return InterviewEventResult(
        interviewEvent.eventName,
        interviewEvent.moduleName,
        interviewEvent.screenName,
        interviewEvent.payload,
        interviewEvent.eventTimeStamp
    )
}
