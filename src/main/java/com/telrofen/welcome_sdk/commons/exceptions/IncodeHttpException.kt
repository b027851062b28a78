package com.telrofen.welcome_sdk.commons.exceptions

import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

/**
 * A call the SDK server answered with an error status. [code] is the server's own error code (the
 * `code` of the error body, which says why a capture was refused), or null when the body names none.
 */
class IncodeHttpException(response: Response<*>) : RuntimeException("HTTP ${response.code()} ${response.message()}") {

    private val errorCode: String? = try {
        response.errorBody()?.string()?.let { JSONObject(it).optString("code") }?.takeIf { it.isNotEmpty() }
    } catch (e: JSONException) {
        null
    }

    fun code(): String? = errorCode
}
