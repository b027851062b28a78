/*
 * Two verification states: Unknown, or under process with a poll interval in milliseconds.
 */
package identityverification

internal sealed class IdentityVerificationState {
    object Unknown : IdentityVerificationState()

    data class IdentityVerificationUnderProcess(val pollIntervalInMillis: Long) : IdentityVerificationState()
}
