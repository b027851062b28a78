package app.ui.tooltip

/**
 * What a button in the pre-ride sheet bar asks for when tapped.
 */
enum class RideEventType {
    CompleteProfile,
    CancelReservation,
    Reserve,
    Unlock,
}
