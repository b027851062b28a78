/*
 * KeyValueStore backed by SharedPreferences, where put and clear commit through apply, which saves
 * asynchronously.
 */
package analytics

import android.content.SharedPreferences
import java.util.UUID

class SharedPreferencesStore(private val preferences: SharedPreferences) : KeyValueStore {

    /**
     * A missing key returns a fresh random UUID without storing it, so repeated gets differ until
     * put is called.
     */
    override fun get(key: String): String =
        preferences.getString(key, null) ?: UUID.randomUUID().toString()

    override fun put(key: String, analyticsSessionId: String) {
        with(preferences.edit()) {
            putString(key, analyticsSessionId)
            apply()
        }
    }

    override fun clear() {
        with(preferences.edit()) {
            clear()
            apply()
        }
    }
}
