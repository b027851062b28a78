/*
 * Carries a country code, a session status and two capture and validation flags, with value
 * equality over all four fields and conversion to and from JSON. Encoding uses a Json instance the
 * caller supplies, while decoding uses one the companion obtains from DefaultHelper through
 * KoinSetup.
 */
package com.telrofen.welcome_sdk.data.remote.beans

import com.telrofen.welcome_sdk.commons.colors.DefaultHelper
import com.telrofen.welcome_sdk.di.KoinSetup
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class ResponseAddBarcode(
    var countryCode: String?,
    val forceFrontIdCapture: Boolean,
    var sessionStatus: String?,
    var idValidationCompleted: Boolean,
) {

    /**
     * Equality depends on all four fields, and three of them are var, so two instances can stop
     * being equal after one is changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResponseAddBarcode) return false

        if (countryCode != other.countryCode) return false
        if (forceFrontIdCapture != other.forceFrontIdCapture) return false
        if (sessionStatus != other.sessionStatus) return false
        if (idValidationCompleted != other.idValidationCompleted) return false

        return true
    }

    override fun hashCode(): Int {
        // A null string counts as 0, and each later field is added after multiplying by 31, using
        // the same fields as equals.
        var result = countryCode?.hashCode() ?: 0
        result = 31 * result + forceFrontIdCapture.hashCode()
        result = 31 * result + (sessionStatus?.hashCode() ?: 0)
        result = 31 * result + idValidationCompleted.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResponseAddBarcode(countryCode=$countryCode, " +
                "forceFrontIdCapture=$forceFrontIdCapture, " +
                "sessionStatus=$sessionStatus, " +
                "idValidationCompleted=$idValidationCompleted)"
    }

    fun toJson(json: Json): String = json.encodeToString(
        serializer(),
        this,
    )

    companion object {

        // This is fetched once, when the companion is first used, so KoinSetup must already supply
        // DefaultHelper by the first fromJson call.
        private val json = KoinSetup.get(DefaultHelper::class.java).json()

        // The parameter named json hides the property, so this.json is needed to reach the shared
        // Json instance.
        fun fromJson(json: String): ResponseAddBarcode = this.json.decodeFromString(
            serializer(),
            json,
        )
    }
}
