package com.ixrerex.core.credentials

import org.json.JSONObject

enum class RequiredPart {
    /**
     * There is no requirement defined for this [RequiredPart]
     */
    NONE,

    DEVICE_RISK,

    FRONT,

    BACK;

    /**
     * Lookup is exact and case-sensitive, so a mis-cased name like "front" yields NONE.
     */
    companion object {
        fun fromJson(json: JSONObject) = fromString(json.toString())

        /**
         * Resolves a part by its name, falling back to [NONE] for unknown values
         */
        fun fromString(string: String) =
            values().find { it.name == string } ?: NONE
    }
}
