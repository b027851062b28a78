/*
 * Holds the token fields from an authorization response; every field may be null.
 */
package authorization

data class AuthorizationToken(
    val accessToken: String?,
    val refreshToken: String?,
    val idToken: String?,
    val expiresIn: Long?,
    val scope: String?,
    val tokenType: String?
)
