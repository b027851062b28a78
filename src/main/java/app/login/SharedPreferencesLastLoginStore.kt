/*
 * Persists the last login provider as one string in a private SharedPreferences file, so it
 * survives between sessions.
 */
package app.login

import android.content.Context
import androidx.core.content.edit

private const val KEY_LAST_LOGIN_PREFERENCES = "io.bratavo.voi.last_login_provider"
private const val KEY_LAST_LOGIN_PROVIDER = "last_login_provider"

class SharedPreferencesLastLoginStore(appContext: Context) : LastLoginProviderStore {

    private val preferences =
        appContext.getSharedPreferences(
            KEY_LAST_LOGIN_PREFERENCES,
            Context.MODE_PRIVATE,
        )

    override fun saveProvider(provider: String?) {
        // edit applies asynchronously by default. Putting null removes the key, so loadProvider
        // then returns null.
        preferences.edit {
            putString(KEY_LAST_LOGIN_PROVIDER, provider)
        }
    }

    override fun loadProvider(): String? {
        return preferences.getString(KEY_LAST_LOGIN_PROVIDER, null)
    }
}
