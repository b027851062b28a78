/*
 * Pairs a verification status with the set of offered verification items.
 */
package identityverification

public data class UserIdentityVerificationConfig(
    val status: VerificationStatus,
    val verificationData: Set<VerificationItem>,
)
