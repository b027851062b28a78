package auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The session kept in the same preferences file and keys as SharedPrefsUserStore, so both read the
 * same tokens. Its changes are app.user.UserAuth's (the backend client's AuthenticationStore).
 */
class PreferencesAuthenticationStore(appContext: Context) : AuthenticationDataStore {

    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("io.bratavo.voi.USER_DATA", Context.MODE_PRIVATE)

    override fun getSession(): String? = prefs.getString("user_auth_token", null)

    override val email: String?
        get() = prefs.getString("user_auth_email", null)

    override fun accessToken(): String? = prefs.getString("user_access_token", null)

    /** Stores both tokens as a sign-in does (the tests sign riders in through it). */
    fun update(authenticationToken: String, accessToken: String) {
        prefs.edit {
            putString("user_auth_token", authenticationToken)
            putString("user_access_token", accessToken)
        }
    }
}
