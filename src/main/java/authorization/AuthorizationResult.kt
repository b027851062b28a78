/*
 * An authorization attempt ends in one of three ways: failure with an error, success with a
 * response, or user cancellation with an optional message.
 */
package authorization

sealed class AuthorizationResult {

    data class AuthorizationFailed(
        val error: AuthorizationError
    ) : AuthorizationResult()

    data class AuthorizationSucceeded(
        val response: AuthorizationResponse
    ) : AuthorizationResult()

    data class UserCanceled(
        val message: String?
    ) : AuthorizationResult()
}
