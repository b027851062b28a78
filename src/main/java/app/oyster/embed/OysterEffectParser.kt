/*
 * Turns an embed action URI into a typed Oyster action by matching the URI path and reading its
 * query parameters. parseAction returns null when the path is unknown or a required parameter is
 * missing, so callers must handle null. Each OysterAction subtype carries only the fields its path
 * needs.
 */
package app.oyster.embed

import android.net.Uri
import androidx.core.net.toUri
import app.payment.button.EmbedAction

object OysterEffectParser {

    /**
     * Sealed, so a when over the parsed result can cover all four subtypes without an else branch.
     */
    sealed class OysterAction {
        data class OysterAcceptProductOfferActionData(
            val zoneId: String,
            val productOfferId: String,
            val recurring: Boolean,
        ) : OysterAction()

        data class OysterCancelContractData(
            val contractId: String
        ) : OysterAction()

        data class OysterWithdrawContractData(
            val contractId: String
        ) : OysterAction()

        data class OysterSetPaygPricingPreferenceAction(
            val selectedOption: String
        ) : OysterAction()
    }

    fun parseAction(effect: EmbedAction.ActionUri): OysterAction? {
        val uri: Uri = effect.uri.toUri()
        // Only the path is compared; scheme and host are ignored, so any host with a matching path
        // parses.
        return when (uri.path) {
            "/actions/accept-product-offer" -> {
                val zoneId = uri.getQueryParameter("zone_id")
                val productOfferId = uri.getQueryParameter("product_offer_id")
                // A missing parameter gives false, and only "true" in any letter case gives true;
                // for example recurring=yes yields false.
                val recurring = uri.getQueryParameter("recurring").toBoolean()
                // Both ids are required; a URI carrying only zone_id returns null even though
                // recurring was already read.
                if (zoneId == null || productOfferId == null) return null
                OysterAction.OysterAcceptProductOfferActionData(
                    zoneId = zoneId,
                    productOfferId = productOfferId,
                    recurring = recurring
                )
            }
            "/actions/cancel-contract" -> {
                // A missing contract_id makes the whole parse return null rather than building an
                // action with an empty id.
                val contractId = uri.getQueryParameter("contract_id") ?: return null
                OysterAction.OysterCancelContractData(contractId)
            }
            "/actions/withdraw-contract" -> {
                val contractId = uri.getQueryParameter("contract_id") ?: return null
                OysterAction.OysterWithdrawContractData(contractId)
            }
            "/actions/set-payg-pricing-preference" -> {
                // The option string is passed through unchecked; any non-null value, including an
                // empty one, is accepted.
                val selectedOption = uri.getQueryParameter("selected_option") ?: return null
                OysterAction.OysterSetPaygPricingPreferenceAction(selectedOption)
            }
            else -> null
        }
    }
}
