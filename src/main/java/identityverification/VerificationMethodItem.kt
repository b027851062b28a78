/*
 * Bundles an image value, a title and a verification item into one immutable value.
 */
package identityverification

internal data class VerificationMethodItem(
    val imageDrawable: Int,
    val title: String,
    val verificationItem: VerificationItem,
)
