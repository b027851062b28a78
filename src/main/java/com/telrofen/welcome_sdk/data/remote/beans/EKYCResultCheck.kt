/*
 * Turns a JSON check result into a key, a status and a list of reason-code strings. A missing key
 * or status falls back to an empty string. The reasonCodes array is read through getJsonArraySafe
 * and copied entry by entry into a new list.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.commons.extensions.getJsonArraySafe
import com.telrofen.welcome_sdk.commons.extensions.useIfPresent
import org.json.JSONObject

data class EKYCResultCheck(
    var key: String,
    var status: String,
    var reasonCodes: MutableList<String>
) {
    companion object {
        fun fromJson(
            json: JSONObject
        ): EKYCResultCheck {
            val key = json.optString("key")
            val status = json.optString("status")
            val reasonCodesJsonArray = json.getJsonArraySafe("reasonCodes")
            // A new ArrayList is built so that the returned check holds its own MutableList of
            // plain strings instead of the JSON array.
            val reasonCodesStringList = ArrayList<String>()
            // Each entry is handed to the helper, which adds it to the list
            for (i in 0 until reasonCodesJsonArray.length()) {
                reasonCodesJsonArray.optString(i).useIfPresent { reasonCodesStringList.add(it) }
            }
            return EKYCResultCheck(
                key,
                status,
                reasonCodesStringList
            )
        }
    }
}
