/*
 * Immutable request body pairing an optional zone ID with a required email, serialized by Gson
 * under the keys zoneId and email and compared by both fields.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiPrimerTokenRequest(
    @SerializedName("zoneId")
    private val zoneId: String?,
    @SerializedName("email")
    private val email: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ApiPrimerTokenRequest) {
            return false
        } else if (zoneId != other.zoneId) {
            return false
        } else return email == other.email
    }

    /**
     * A null zoneId contributes 0, so the hash is then the email's hash alone.
     */
    override fun hashCode(): Int = 31 * (zoneId?.hashCode() ?: 0) + email.hashCode()

    override fun toString(): String {
        return "ApiPrimerTokenRequest(zoneId=$zoneId, email=$email)"
    }
}
