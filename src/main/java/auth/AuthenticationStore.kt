package auth

/**
 * Changes the rider's stored session (app.user.UserAuth).
 */
interface AuthenticationStore {
    /** Called before a refresh is attempted: the access token that failed is cleared. */
    fun lockAuthentication()

    fun update(authenticationToken: String, accessToken: String)

    fun signOut()
}
