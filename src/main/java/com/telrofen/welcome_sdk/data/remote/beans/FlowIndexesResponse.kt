/*
 * Parses the same "flows" array as FetchFlowsResponse, but keeps only each entry's "_id" and
 * "name" as a FlowIndexItem.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The ids and names of the organization's flows.
 */
data class FlowIndexesResponse(val flowIndexes: List<FlowIndexItem>) {
    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): FlowIndexesResponse {
            // Reads and consumes the body; malformed JSON throws JSONException.
            val items = JSONObject(body.string()).optJSONArray("flows")
            val indexes = (0 until (items?.length() ?: 0)).map {
                // An entry that is not a JSON object makes getJSONObject throw; missing keys
                // become empty strings.
                val item = items!!.getJSONObject(it)
                FlowIndexItem(item.optString("_id"), item.optString("name"))
            }
            return FlowIndexesResponse(indexes)
        }
    }
}
