package identityverification

/** The kinds of identity document the rider can be asked to capture. */
enum class DocumentCapture {
    PASSPORT,
    NATIONAL_ID,
    DRIVING_LICENSE,
    RESIDENCE_PERMIT,
    VISA,
    WORK_PERMIT,
    GENERIC,
}
