/*
 * Payment payload carrying a single Gson-mapped token string, compared and hashed by that token
 * alone.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

class ApiBraintreePayment protected constructor() : ApiPaymentPayload(){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ApiBraintreePayment) {
            return false
        } else return token == other.token
    }
    /**
     * A null token hashes to 0, and equals treats two null tokens as equal.
     */
    override fun hashCode(): Int = token?.hashCode() ?: 0
    override fun toString(): String {
        return "ApiBraintreePayment(token=$token)"
    }

    @SerializedName("token")
    private var token: String? = null
}
