package auth

/**
 * Reads the rider's stored session: the long-lived authentication token (sent to refresh the
 * access token) and the short-lived access token sent with each call.
 */
interface AuthenticationDataStore {
    /** The authentication token of the signed-in rider, null when signed out. */
    fun getSession(): String?

    val email: String?

    fun accessToken(): String?

    /** The token a refresh is made with: the authentication token. */
    fun refreshToken(): String? = getSession()
}
