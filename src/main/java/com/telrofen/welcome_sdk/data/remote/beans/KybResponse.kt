/*
 * Turns a response body into a list of EkybResultCheck items by reading the "kyb" array and
 * converting each element with EkybResultCheck.fromJson.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.commons.extensions.getArray
import okhttp3.ResponseBody
import org.json.JSONObject

internal class KybResponse(
    val items: List<EkybResultCheck>
) {
    companion object {
        @JvmStatic
        fun parse(body: ResponseBody): KybResponse {
            val originalKybResponseJson = JSONObject(body.string())
            val kybResponses = originalKybResponseJson.getArray("kyb")
            // The indices run from 0 to length minus one, keeping array order, so an empty array
            // gives an empty list.
            val kybResponsesList = (0 until kybResponses.length())
                .map { kybResponses.getJSONObject(it) }
                .map { EkybResultCheck.fromJson(it) }
            return KybResponse(items = kybResponsesList)
        }
    }
}
