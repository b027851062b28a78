package identityverification

/** Where the rider's identity verification stands, as the verification screens and their analytics events read it. */
enum class VerificationStatus {
    NOT_SUBMITTED,
    IN_PROGRESS,
    ACCEPTED,
    UNKNOWN,
    DUPLICATED_DOCUMENT,
    REJECTED_BY_AGE,
    REJECTED,
    FACE_CHECK_REJECTED,
    REJECTED_EXPIRED_DOCUMENT,
    FACE_CHECK_REVERIFICATION,
}
