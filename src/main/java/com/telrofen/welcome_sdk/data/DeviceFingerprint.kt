/*
 * Holds device details in a mutable data class and turns them into a flat JSON string.
 */
package com.telrofen.welcome_sdk.data

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
data class DeviceFingerprint(
    var data: String = "",
    var deviceType: String = "",
    var deviceModel: String = "",
    var hash: String = "",
    var ip: String = "",
    var osVersion: Int = 0,
    var sdkVersion: String = ""
) {
    /**
     * Builds a new JSONObject on each call, so it reflects current field values; osVersion is
     * written as a number, the rest as strings.
     */
    fun toJson() : String {
        return JSONObject().apply {
            put("data", data)
            put("deviceModel", deviceModel)
            put("deviceType", deviceType)
            put("hash", hash)
            put("ip", ip)
            put("osVersion", osVersion)
            put("sdkVersion", sdkVersion)
        }.toString()
    }
}
