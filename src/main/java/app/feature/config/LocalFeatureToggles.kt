/*
 * Persists Boolean and String feature overrides in a private SharedPreferences file and serves
 * each key as cached LiveData. Setters write preferences, then push the value into the key's
 * cached LiveData, creating that LiveData if absent. Preferences are read only when a key is first
 * observed before any set.
 */
package app.feature.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class LocalFeatureToggles(
    appContext: Context,
) : FeatureOverrides {
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("io.bratavo.voi.feature_toggles", Context.MODE_PRIVATE)

    private val boolCache = mutableMapOf<String, MutableLiveData<OverriddenValue<Boolean?>>>()

    override fun setBooleanOverride(enabled: Boolean?, key: String) {
        prefs.edit { if (enabled != null) putBoolean(key, enabled) else remove(key) }
        // Assigns LiveData.value, so this must be called on the main thread.
        boolCache.getOrPut(key) { MutableLiveData() }.value = OverriddenValue(enabled)
    }

    override fun observeBooleanOverride(key: String): LiveData<OverriddenValue<Boolean?>> =
        boolCache.getOrPut(key) {
            MutableLiveData<OverriddenValue<Boolean?>>().apply {
                // A missing or unreadable stored value counts as no override
                value = OverriddenValue(
                    try {
                        // getBoolean needs a default, so contains() tells the cases apart: a
                        // stored false gives false, while an absent key gives null rather than the
                        // default.
                        val stored = prefs.getBoolean(key, false)
                        if (prefs.contains(key)) stored else null
                    } catch (e: Exception) {
                        null
                    }
                )
            }
        }

    private val stringCache = mutableMapOf<String, MutableLiveData<OverriddenValue<String?>>>()

    override fun setStringOverride(key: String, value: String?) {
        prefs.edit { if (value != null) putString(key, value) else remove(key) }
        stringCache.getOrPut(key) { MutableLiveData() }.value = OverriddenValue(value)
    }

    override fun observeStringOverride(key: String): LiveData<OverriddenValue<String?>> =
        stringCache.getOrPut(key) {
            MutableLiveData<OverriddenValue<String?>>().apply {
                value = OverriddenValue(
                    try {
                        // The null default already maps an absent key to null, so no contains()
                        // check is needed here.
                        prefs.getString(key, null)
                    } catch (e: Exception) {
                        null
                    }
                )
            }
        }
}
