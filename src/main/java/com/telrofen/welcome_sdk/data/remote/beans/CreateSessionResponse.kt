/*
 * Holds the four values returned when a session is created and builds them from an OkHttp response
 * body, which parse reads as one JSON object. equals and hashCode both use all four fields, so
 * equal instances always hash alike.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

class CreateSessionResponse(
    val videoRecordingId: String,
    val sessionId: String,
    val token: String,
    val openTokApiKey: String
) {
    override fun toString(): String {
        return "ResponseCreateSession(videoRecordingId=$videoRecordingId, sessionId=$sessionId, token=$token, openTokApiKey=$openTokApiKey)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreateSessionResponse) return false
        if (videoRecordingId != other.videoRecordingId) return false
        if (sessionId != other.sessionId) return false
        if (token != other.token) return false
        if (openTokApiKey != other.openTokApiKey) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field's hash is folded in with the usual multiply-by-31 step, in constructor order.
        var result = videoRecordingId.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + token.hashCode()
        result = 31 * result + openTokApiKey.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): CreateSessionResponse {
            // string() reads the entire body, and an OkHttp body can only be consumed once, so
            // parse should run once per response.
            val jsonObj = JSONObject(body.string())
            // optString gives an empty string for any missing key instead of throwing;
            // openTokApiKey is read from the key "apiKey".
            return CreateSessionResponse(
                videoRecordingId = jsonObj.optString("videoRecordingId"),
                sessionId = jsonObj.optString("sessionId"),
                token = jsonObj.optString("token"),
                openTokApiKey = jsonObj.optString("apiKey")
            )
        }
    }
}
