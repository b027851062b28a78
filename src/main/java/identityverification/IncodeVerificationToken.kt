/*
 * Immutable pair of a token string and a URL.
 */
package identityverification

data class IncodeVerificationToken(
    val incodeToken: String,
    val incodeUrl: String,
)
