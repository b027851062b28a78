package app.dorlenex

/**
 * A rider's ride mode for a vehicle type. NOT_SET: the backend has none for the rider yet;
 * UNKNOWN: the backend sent a mode this app does not know.
 */
enum class ActionStatus {
    DEFAULT,
    BEGINNER,
    NOT_SET,
    UNKNOWN,
}
