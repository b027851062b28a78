/*
 * Parses the "workflows" array of a response body into Workflow values, one per element and in
 * array order. As a data class, equality and hashing use all six fields, and @Keep stops code
 * shrinking from removing or renaming it.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep
import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

@Keep
internal data class Workflow(
    val id: String,
    val createdAt: Int,
    val name: String,
    val numberOfSessions: Int,
    val rootNode: String,
    val active: Boolean
) {
    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): List<Workflow> {
            val workflows = mutableListOf<Workflow>()
            // getJSONArray throws JSONException when "workflows" is missing or is not an array.
            val workflowsArray = JSONObject(body.string()).getJSONArray("workflows")
            for (i in 0 until workflowsArray.length()) {
                val workflowJson = workflowsArray.getJSONObject(i)
                // Every field except active falls back to an empty string or 0; active uses
                // getBoolean, so a missing or non-boolean value throws and aborts the whole list.
                val workflow = Workflow(
                    id = workflowJson.optString("id", ""),
                    createdAt = workflowJson.optInt("createdAt", 0),
                    name = workflowJson.optString("name", ""),
                    numberOfSessions = workflowJson.optInt("numberOfSessions", 0),
                    rootNode = workflowJson.optString("rootNode", ""),
                    active = workflowJson.getBoolean("active")
                )
                workflows.add(workflow)
            }
            return workflows
        }
    }
}
