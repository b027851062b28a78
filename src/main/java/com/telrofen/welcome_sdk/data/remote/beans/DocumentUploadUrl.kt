/*
 * Carries a pre-signed upload URL and its reference id, read from a JSON response body by the
 * companion, which implements ResponseParser and delegates to a private reader. referenceId is a
 * mutable public field, so changing it after parsing also changes equals and hashCode.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import okhttp3.ResponseBody
import org.json.JSONObject

class DocumentUploadUrl(
    val preSignedUrl: String,
    @JvmField var referenceId: String
) {
    override fun toString(): String {
        return "ResponseDocumentUploadUrl(preSignedUrl=$preSignedUrl, referenceId=$referenceId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentUploadUrl) return false
        if (preSignedUrl != other.preSignedUrl) return false
        if (referenceId != other.referenceId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = preSignedUrl.hashCode()
        result = 31 * result + referenceId.hashCode()
        return result
    }

    companion object : ResponseParser {
        override fun parse(body: ResponseBody): DocumentUploadUrl {
            return retrieveFromBody(body)
        }

        private fun retrieveFromBody(body: ResponseBody): DocumentUploadUrl {
            val jsonObj = JSONObject(body.string())
            // Keys that are absent become empty strings through optString rather than failing the
            // parse.
            return DocumentUploadUrl(
                preSignedUrl = jsonObj.optString("preSignedUrl"),
                referenceId = jsonObj.optString("referenceId")
            )
        }
    }
}
