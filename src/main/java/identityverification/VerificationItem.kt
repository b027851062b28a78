/*
 * Lists what a chosen verification method can require. Three provider variants carry pending
 * checks and accepted documents, and only the Persona variant adds an age-estimation flag. Two
 * objects mark manual or no verification.
 */
package identityverification

sealed class VerificationItem {
    data class IncodeVerification(
        val pendingChecks: Set<RequiredCheck>,
        val supportedDocuments: Set<DocumentCapture>
    ) : VerificationItem()

    data class IxsafenVerification(
        val pendingChecks: Set<RequiredCheck>,
        val supportedDocuments: Set<DocumentCapture>
    ) : VerificationItem()

    data class PersonaVerification(
        val pendingChecks: Set<RequiredCheck>,
        val supportedDocuments: Set<DocumentCapture>,
        val isAgeEstimationPending: Boolean
    ) : VerificationItem()

    object ManualVerificationRequired : VerificationItem()
    /**
     * The only item for which CyrazoVerificationStateCollector starts the initiation call.
     */
    object NoVerificationRequired : VerificationItem()
}
