package com.ixrerex.core.credentials

import org.json.JSONObject

enum class DeviceRiskVendor {
    NONE,
    SARDINE;

    /**
     * Name matching is exact and case-sensitive, so "sardine" resolves to NONE.
     */
    companion object {
        fun fromJson(json: JSONObject) = fromString(json.optString("vendor"))

        /**
         * Resolves a vendor by its name, falling back to [NONE] for unknown values
         */
        fun fromString(string: String) =
            values().find { it.name == string } ?: NONE
    }
}
