/*
 * Lists the steps of the identity verification flow: closed or idle, method selection, starting a
 * chosen method, polling its status, and ending in an error or a rejection step.
 */
package identityverification

import io.bratavo.common.data.backend.BackendException

internal sealed class VerificationState2 {

    object Closed : VerificationState2()

    object Idle : VerificationState2()

    data class VerificationMethodSelection(val verificationMethodsList: ArrayList<VerificationItem>) : VerificationState2()

    data class InitiateSelectedMethodVerification(
        val verificationItem: VerificationItem,
        val zoneId: String
    ) : VerificationState2()

    data class PollVerificationStatus(
        val verificationMethod: IdentityProvider?
    ) : VerificationState2()

    /**
     * The exception is null when no backend error caused the end.
     */
    data class TerminalError(val exception: BackendException?) : VerificationState2()

    data class Rejected(val errorHandler: VerificationStep) : VerificationState2()
}
