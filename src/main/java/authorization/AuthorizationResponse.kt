/*
 * An authorization response is either empty or wraps one AuthorizationToken.
 */
package authorization

sealed class AuthorizationResponse {

    /**
     * Not a data class, so instances compare by identity.
     */
    class Empty() : AuthorizationResponse()

    class WithToken(
        val token: AuthorizationToken
    ) : AuthorizationResponse()
}
