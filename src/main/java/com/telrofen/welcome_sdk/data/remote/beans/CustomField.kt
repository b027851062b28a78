/*
 * Builds a CustomField from a JSON object, reading alias and name as strings and converting the
 * type string with BackendClient.fromValue.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import org.json.JSONObject

data class CustomField(
    var alias: String,
    var name: String,
    var type: BackendClient
) {
    companion object {
        fun fromJson(json: JSONObject): CustomField {
            // A missing alias or name becomes an empty string, and a missing type reaches
            // fromValue as an empty string.
            return CustomField(
                alias = json.optString("alias", ""),
                name = json.optString("name", ""),
                type = BackendClient.fromValue(json.optString("type"))
            )
        }
    }
}
