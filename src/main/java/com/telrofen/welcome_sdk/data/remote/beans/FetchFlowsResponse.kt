/*
 * Reads a response body's "flows" array and turns each entry into a Flow through Flow.fromJson.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The flows of the integrator's organization.
 */
data class FetchFlowsResponse(val flows: List<Flow>) {
    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): FetchFlowsResponse {
            val items = JSONObject(body.string()).optJSONArray("flows")
            // A missing "flows" array gives an empty range and an empty list, so the !! is reached
            // only when items is non-null.
            val flows = (0 until (items?.length() ?: 0)).map { Flow.fromJson(items!!.getJSONObject(it)) }
            return FetchFlowsResponse(flows)
        }
    }
}
