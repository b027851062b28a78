package auth

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The session kept in the same preferences file and keys as SharedPrefsUserStore, so both read the
 * same tokens.
 */
class PreferencesAuthenticationStore(appContext: Context) : AuthenticationDataStore, AuthenticationStore {

    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("io.bratavo.voi.USER_DATA", Context.MODE_PRIVATE)

    @Volatile
    var isLocked: Boolean = false
        private set

    override fun getSession(): String? = prefs.getString("user_auth_token", null)

    override val email: String?
        get() = prefs.getString("user_auth_email", null)

    override fun accessToken(): String? = prefs.getString("user_access_token", null)

    override fun lockAuthentication() {
        isLocked = true
    }

    override fun update(authenticationToken: String, accessToken: String) {
        prefs.edit {
            putString("user_auth_token", authenticationToken)
            putString("user_access_token", accessToken)
        }
        isLocked = false
    }

    override fun signOut() {
        prefs.edit {
            remove("user_auth_token")
            remove("user_access_token")
        }
        isLocked = false
    }
}
