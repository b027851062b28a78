/*
 * Pairs a token with an SDK type and converts the pair to and from JSON. Parsing requires both
 * keys, while an unrecognised type name falls back to NONE.
 */
package com.ixrerex.core.models

import com.ixrerex.core.model.StaticModel
import org.json.JSONObject

class DeviceRiskModel(var token: String = "", var sdkType: SdkType) : StaticModel {
    fun toJson(): JSONObject = JSONObject().apply {
        put("token", token)
        put("sdkType", sdkType)
    }

    enum class SdkType {
        NONE, SARDINE;

        companion object {
            fun fromJson(json: JSONObject) = fromString(json.optString("sdkType"))

            /**
             * Matching is exact and case-sensitive, so an empty or unknown name yields NONE.
             */
            fun fromString(string: String) = values().find { it.name == string } ?: NONE
        }
    }

    companion object {
        fun fromString(value: String): DeviceRiskModel {
            val json = JSONObject(value)
            // Throws if the key is absent.
            val token = json.getString("token")
            val type = SdkType.fromString(json.getString("sdkType"))
            return DeviceRiskModel(token, type)
        }
    }
}
