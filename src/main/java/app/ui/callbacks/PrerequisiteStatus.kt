package app.ui.callbacks

/** Where the rider's ride prerequisites stand, as the backend reports them. */
enum class PrerequisiteStatus {
    INCOMPLETE,
    IN_PROGRESS,
    COMPLETED,
}
