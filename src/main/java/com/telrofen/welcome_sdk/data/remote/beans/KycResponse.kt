/*
 * Turns a response body into a KycResponse by reading the "kyc" array and handing
 * EkycResultCheck.fromJson to mapObjects.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.commons.extensions.getArray
import com.telrofen.welcome_sdk.commons.extensions.mapObjects
import okhttp3.ResponseBody
import org.json.JSONObject

internal class KycResponse(
    val items: List<EkycResultCheck>
) {
    companion object {
        @JvmStatic
        fun parse(body: ResponseBody): KycResponse {
            // Invalid JSON in the body throws JSONException at this step.
            val jsonObject = JSONObject(body.string())
            val resultChecksJson = jsonObject.getArray("kyc")
            val resultChecks = resultChecksJson.mapObjects(EkycResultCheck.Companion::fromJson)

            return KycResponse(resultChecks)
        }
    }
}
