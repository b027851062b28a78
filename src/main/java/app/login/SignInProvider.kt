package app.login

import android.content.Intent

/**
 * Provides sign-in facilities
 */
interface SignInProvider {
    /**
     * Produces server auth-code credentials from a sign-in intent if successful or null otherwise.
     */
    fun parseSignInResult(intent: Intent?): String?

    /**
     * Returns an Intent to start the sign-in flow.
     */
    fun getSignInIntent(): Intent
}
