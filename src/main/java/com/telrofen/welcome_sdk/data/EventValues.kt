package com.telrofen.welcome_sdk.data

/**
 * Keys of the data an event carries; [value] is the name each is stored under.
 */
enum class EventValues(val value: String) {
    SCREEN_NAME("screenName"),
    TIMESTAMP("timestamp"),
    ERROR_STATES("errorStates"),
}
