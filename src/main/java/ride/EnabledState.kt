package ride

/**
 * How a ride step such as the parking photo applies: not at all, offered, or required. Parcelled
 * by name (CompletedRideDetails), so constant names must stay.
 */
enum class EnabledState {
    OFF,
    OPTIONAL,
    MANDATORY,
}
