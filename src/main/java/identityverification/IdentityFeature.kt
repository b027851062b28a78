/*
 * Sealed choice of capture features: a typed document scan or a selfie.
 */
package identityverification

sealed class IdentityFeature {
    data class DocumentCapture(val documentType: identityverification.DocumentCapture) : IdentityFeature()
    object SelfieCapture : IdentityFeature()
}
