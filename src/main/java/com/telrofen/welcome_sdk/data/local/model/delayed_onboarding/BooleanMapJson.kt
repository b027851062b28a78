/*
 * Converts between a map of string keys to booleans and JSON object text, and a null input yields
 * null in both directions.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import org.json.JSONObject

internal object BooleanMapJson {
    @JvmStatic
    fun parseBooleanMap(s: String?): Map<String, Boolean>? {
        if (s == null) {
            return null
        }
        val result = mutableMapOf<String, Boolean>()
        // Malformed JSON throws here, and each value is read as text, so only "true" in any letter
        // case maps to true.
        val obj = JSONObject(s)
        obj.keys().forEach { key ->
            // An empty key is stored as false without reading its value
            result[key] = key.isNotEmpty() && obj.getString(key).toBoolean()
        }

        return result
    }

    @JvmStatic
    fun toJsonString(map: Map<String, Boolean>?): String? {
        return map?.let {
            val jobj = JSONObject()
            map.forEach { (key, value) -> jobj.put(key, value) }
            jobj.toString()
        }
    }
}
