/*
 * Converts an ExternalEvent into an InterviewEvent, taking the screen name and timestamp from its
 * data map.
 */
@file:JvmName("ExternalEventConverter")

package com.telrofen.welcome_sdk.event.mapping

import com.telrofen.welcome_sdk.data.EventValues

fun toInterviewEvent(externalEvent: ExternalEvent): InterviewEvent {
    // The timestamp is passed explicitly, so a missing key gives null rather than the current
    // time; a non-Long value throws.
    return InterviewEvent(
        eventName = externalEvent.event.value,
        moduleName = null,
        screenName = externalEvent.data?.get(EventValues.SCREEN_NAME.value) as String?,
        payload = externalEvent.data,
        eventTimeStamp = externalEvent.data?.get(EventValues.TIMESTAMP.value) as Long?
    )
}
