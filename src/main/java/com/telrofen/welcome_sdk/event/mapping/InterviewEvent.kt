/*
 * Event record whose timestamp defaults to creation time only when the argument is omitted.
 */
package com.telrofen.welcome_sdk.event.mapping

data class InterviewEvent(
    val eventName: String,
    val moduleName: String? = null,
    val screenName: String? = null,
    val payload: Map<String, Any?>? = null,
    val eventTimeStamp: Long? = System.currentTimeMillis()
)
