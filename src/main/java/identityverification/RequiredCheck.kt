package identityverification

/** A check of an identity verification still pending for the user. */
enum class RequiredCheck {
    DOCUMENT_CHECK,
    FACE_CHECK,
}
