/*
 * Stores each zone's Long failure list as a Gson-written JSON string in a private
 * SharedPreferences file, one key per zone id. Saving replaces that zone's whole list and clearing
 * removes only its key, so zones never affect each other.
 */
package io.bratavo.voi.ride.lockout

import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.ride.lockout.FailureStore

class SharedPreferencesReactionTestFailureStore(
    appContext: Context,
    private val gson: Gson,
) : FailureStore {

    private val preferences = appContext.getSharedPreferences(
        "io.bratavo.voi.reaction_test_lockout",
        Context.MODE_PRIVATE,
    )

    // Missing or unparsable data yields an empty list.
    override fun load(zoneId: String): List<Long> = preferences.getString("reaction_test_failures_$zoneId", null)
        ?.let { json -> runCatching { gson.fromJson<List<Long>>(json, longListType) }.getOrNull() }
        ?: emptyList()

    override fun saveFailures(
        zoneId: String,
        failures: ArrayList<Long>,
    ) {
        preferences.edit {
            // The key must match the one load and clearFailures build. edit applies the write
            // asynchronously.
            putString("reaction_test_failures_$zoneId", gson.toJson(failures))
        }
    }

    override fun clearFailures(zoneId: String) {
        preferences.edit {
            remove("reaction_test_failures_$zoneId")
        }
    }

    private companion object {
        /**
         * The TypeToken keeps the List<Long> element type, which erasure would otherwise hide from
         * Gson.
         */
        @JvmField
        val longListType: Type = object : TypeToken<List<Long>>() {}.type
    }
}
