package com.telrofen.welcome_sdk.commons

/**
 * What a module's screen can ask of the activity hosting it: close the screen (the module is done)
 * or attempt to quit the module (the user's close button, which may ask for confirmation).
 */
class ActivityActionsHandler(
    val closeScreenAction: () -> Unit = {},
    val moduleQuitAttempt: () -> Unit = {},
    private val showCloseButton: Boolean = false,
) {
    /** The close button's handler, or null when the screen shows no close button. */
    fun closeButtonHandlerOrNull(): (() -> Unit)? = if (showCloseButton) moduleQuitAttempt else null
}
