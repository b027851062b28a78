package app.storage

import android.content.SharedPreferences

/**
 * Small SharedPreferences writes.
 */
object LongFieldStringStarter {
    /** Stores [value] under [key], written in the background (apply). */
    @JvmStatic
    fun saveString(prefs: SharedPreferences, key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
