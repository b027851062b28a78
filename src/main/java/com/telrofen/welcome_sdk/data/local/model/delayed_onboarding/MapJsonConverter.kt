/*
 * Serializes a string map with nullable values into JSON object text, so it can be stored as one
 * string.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import org.json.JSONObject

internal object MapJsonConverter {
    @JvmStatic
    fun toJson(map: Map<String, String?>?): String {
        // A null map yields an empty string rather than "{}".
        return if (map == null) {
            ""
        } else {
            val jobj = JSONObject()
            for ((key, value) in map) {
                if (value != null) {
                    jobj.put(key, value)
                } else {
                    jobj.put(key, "")
                }
            }

            jobj.toString()
        }
    }
}
