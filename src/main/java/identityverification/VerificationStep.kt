/*
 * Sealed marker type: its implementations must sit in this module and package.
 */
package identityverification

internal sealed interface VerificationStep : VerificationActions
