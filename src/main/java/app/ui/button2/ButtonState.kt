package app.ui.button2

/**
 * The state of a feedback button, which picks its colour: enabled before feedback is given,
 * then submitted for the chosen answer and disabled for the other.
 */
enum class ButtonState {
    ENABLED,
    DISABLED,
    SUBMITTED,
}
