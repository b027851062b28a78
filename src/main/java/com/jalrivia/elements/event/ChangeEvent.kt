package com.jalrivia.elements.event

/** One fact an element reports with a change, e.g. type "cardBrand" and message "visa". */
data class EventDetails(val type: String, val message: String)

/** What a text element reports after each edit of its value. */
data class ChangeEvent(
    val isComplete: Boolean,
    val isEmpty: Boolean,
    val isValid: Boolean,
    val details: List<EventDetails> = emptyList(),
)

/** A text element gained focus. */
class FocusEvent

/** A text element lost focus. */
class BlurEvent
