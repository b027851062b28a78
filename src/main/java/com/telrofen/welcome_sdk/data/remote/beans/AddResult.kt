/*
 * Parses a JSON object into two boolean flags, and returns null instead of an AddResult when no
 * object is given.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import org.json.JSONObject

data class AddResult(
    val classification: Boolean,
    val readability: Boolean
) {
    companion object {
        fun fromJson(json: JSONObject?): AddResult? {
            if (json == null) {
                return null
            } else {
                // optBoolean gives false for a missing key, so an empty object yields
                // AddResult(false, false).
                return AddResult(
                    json.optBoolean("classification"),
                    json.optBoolean("readability")
                )
            }
        }
    }
}
