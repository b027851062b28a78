/*
 * Gson model of the sign-in options answer: a nullable list under the "data" key, each entry
 * naming a sign-in type with an optional country code and client id; equality and hashing look
 * only at that list.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

class SignInOptionsResponse protected constructor() : ApiModelBase(null) {
    @SerializedName("data")
    var data: List<SignInDataResponse>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SignInOptionsResponse) {
            return false
        }
        return data == other.data
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, consistent with equals treating two null lists as equal.
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SignInOptionsResponse(data=$data)"
    }

    data class SignInDataResponse(
        @SerializedName("type")
        var type: String,
        @SerializedName("countryCode")
        var countryCode: String?,
        @SerializedName("clientId")
        var clientId: String?
    )
}
