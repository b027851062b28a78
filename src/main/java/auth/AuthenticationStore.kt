package auth

/**
 * Changes the rider's stored session.
 */
interface AuthenticationStore {
    /** Called before a refresh is attempted, so no other sign-in flow replaces the tokens meanwhile. */
    fun lockAuthentication()

    fun update(authenticationToken: String, accessToken: String)

    fun signOut()
}
