/*
 * Converts between a string-to-float map and its JSON object text, passing null through unchanged
 * in both directions.
 */
package com.telrofen.welcome_sdk.data.local.model.delayed_onboarding

import org.json.JSONObject

object JsonFloatMapCodec {
    @JvmStatic
    fun parseFloatMap(str: String?): Map<String, Float>? {
        if (str == null) return null
        val hashMap = LinkedHashMap<String, Float>()
        val jsonObject = JSONObject(str)
        val keys: Iterator<String> = jsonObject.keys()
        while (keys.hasNext()) {
            val next = keys.next()
            // Each value is read as text and parsed with toFloat, so "2.5" gives 2.5f and
            // non-numeric text throws; an empty key gets 0.0f without its value being read.
            hashMap[next] =
                if (next.length > 0) jsonObject.getString(next).toFloat() else 0.0f
        }
        return hashMap
    }

    @JvmStatic
    fun toJson(map: Map<String, Float>?): String? {
        if (map == null) return null
        val jsonObject = JSONObject()
        for ((key, value) in map.entries) {
            if (value != null) {
                jsonObject.put(key, value.toFloat())
            } else {
                jsonObject.put(key, "")
            }
        }
        return jsonObject.toString()
    }
}
