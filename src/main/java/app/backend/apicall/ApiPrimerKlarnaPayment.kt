/*
 * Immutable payment payload that Gson serializes as token and zone_id, with value equality over
 * both fields.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiPrimerKlarnaPayment(
    @SerializedName("token")
    private val token: String,
    @SerializedName("zone_id")
    private val zoneId: String?
) : ApiPaymentPayload() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ApiPrimerKlarnaPayment) {
            return false
        } else if (token != other.token) {
            return false
        } else return zoneId == other.zoneId
    }

    /**
     * Example: with zoneId null, the hash is 31 times the token's hash plus 0, and equals also
     * treats two null zone IDs as matching.
     */
    override fun hashCode(): Int = 31 * token.hashCode() + (zoneId?.hashCode() ?: 0)

    override fun toString(): String {
        return "ApiPrimerKlarnaPayment(token=$token, zoneId=$zoneId)"
    }
}
