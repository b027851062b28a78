/*
 * Holds a pre-authorization response with one nullable slot per payment provider payload:
 * Braintree, Stripe, Adyen and Pelsanix, each read by Gson from its own key. equals, hashCode and
 * toString cover all four slots and nothing else, so two instances with the same payloads compare
 * equal.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName
import io.bratavo.voi.backend.ApiAdyenResponseData
import io.bratavo.voi.backend.ApiBraintree3dsData
import io.bratavo.voi.backend.ApiPelsanixResponseData
import io.bratavo.voi.backend.ApiStripe3dsData

class ApiPreAuthorizeData protected constructor() : ApiListModel() {
    @SerializedName("braintree_payload")
    var braintree3dsPayload: ApiBraintree3dsData? = null

    @SerializedName("stripe_payload")
    var stripe3dsPayload: ApiStripe3dsData? = null

    @SerializedName("adyen_payload")
    var adyenPayload: ApiAdyenResponseData? = null

    @SerializedName("pelsanix_payload")
    var pelsanixPayload: ApiPelsanixResponseData? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiPreAuthorizeData) return false
        if (braintree3dsPayload != other.braintree3dsPayload) return false
        if (stripe3dsPayload != other.stripe3dsPayload) return false
        if (adyenPayload != other.adyenPayload) return false
        if (pelsanixPayload != other.pelsanixPayload) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the four slot hashes with the multiply-by-31 scheme, counting a null slot as 0;
        // for example, if only the Stripe payload is set and hashes to 5, the result is
        // ((0*31+5)*31+0)*31+0 = 4805.
        var result = braintree3dsPayload?.hashCode() ?: 0
        result = 31 * result + (stripe3dsPayload?.hashCode() ?: 0)
        result = 31 * result + (adyenPayload?.hashCode() ?: 0)
        result = 31 * result + (pelsanixPayload?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiPreAuthorizeData(braintree3dsPayload=$braintree3dsPayload, stripe3dsPayload=$stripe3dsPayload, adyenPayload=$adyenPayload, pelsanixPayload=$pelsanixPayload)"
    }

}
