/*
 * Holds one flow's id and name, read from a JSON object that is already parsed or from a whole
 * response body.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * One onboarding flow configured on the server.
 */
data class Flow(
    val id: String,
    val name: String
) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): Flow = Flow(json.optString("_id"), json.optString("name"))

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): Flow = fromJson(JSONObject(body.string()))
    }
}
