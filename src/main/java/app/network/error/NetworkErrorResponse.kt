/*
 * Error body decoded by kotlinx.serialization from the JSON keys error_code and error_message,
 * both nullable, with equality, hashing and text form over both fields.
 */
package app.network.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.io.common.NetworkErrorResponse")
class NetworkErrorResponse(
    @SerialName("error_code")
    val errorCode: String?,
    @SerialName("error_message")
    val errorMessage: String?,
) {

    /**
     * Equal only when code and message both match, so two responses with both fields null are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkErrorResponse) return false
        if (errorCode != other.errorCode) return false
        if (errorMessage != other.errorMessage) return false
        return true
    }

    /**
     * A null field adds 0, so both null gives 31 * 0 + 0 = 0, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "NetworkErrorResponse(errorCode=$errorCode, errorMessage=$errorMessage)"
}
