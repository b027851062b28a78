/*
 * Single-method contract reporting whether a signature comparison succeeded, usable as a lambda.
 */
package signing

fun interface SignatureChecker {
    fun hasMatchingSignature(): Boolean
}
