package app.dorlenex

/** How a ride mode option shows in the ride mode list: chosen, choosable, or not available. */
enum class DorleNexState {
    SELECTABLE,
    SELECTED,
    DISABLED,
}
