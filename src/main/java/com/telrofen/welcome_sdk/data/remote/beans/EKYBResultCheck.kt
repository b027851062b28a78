/*
 * Copies four string values from a JSON check into an EKYBResultCheck, with the JSON key sub_label
 * feeding subLabel.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import org.json.JSONObject

data class EKYBResultCheck(
    var key: String,
    var status: String?,
    var subLabel: String?,
    var message: String?
) {
    companion object {
        fun fromJson(json: JSONObject): EKYBResultCheck {
            // optString returns an empty string instead of null for a missing key, so the nullable
            // fields are not null when built here.
            return EKYBResultCheck(
                json.optString("key"),
                json.optString("status"),
                json.optString("sub_label"),
                json.optString("message")
            )
        }
    }
}
