package com.telrofen.welcome_sdk.data.remote.beans

import java.io.IOException
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The plain answer of a call that only reports whether it went through.
 */
data class ResponseSuccess(val isSuccess: Boolean) {
    companion object {
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parse(body: ResponseBody): ResponseSuccess {
            val jsonObj = JSONObject(body.string())
            return ResponseSuccess(jsonObj.optBoolean("success"))
        }
    }
}
