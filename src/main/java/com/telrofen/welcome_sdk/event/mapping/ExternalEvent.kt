/*
 * Pairs an Event with optional key/value data, converted by toInterviewEvent.
 */
package com.telrofen.welcome_sdk.event.mapping

import com.telrofen.welcome_sdk.data.Event

data class ExternalEvent(
    val event: Event,
    val data: HashMap<String, Any>?
)
