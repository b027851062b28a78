package app.ui.callbacks

/** Why the rider's identity verification failed, as the backend reports it. */
enum class IdFailureReason {
    ID_EXPIRED,
    ID_UNDER_AGE,
    ID_INVALID_SELFIE,
    ID_INVALID_DOCUMENT,
    ID_DUPLICATED,
    ID_BLOCKED,
    FAILED,
    REVERIFICATION,
}
