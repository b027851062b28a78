/*
 * Routes an accepted offer: if loadPaymentMethod(null) returns true, debt payment starts instead;
 * otherwise the offer goes into state and a pass purchase starts.
 */
package app.subscription.detail

import app.oyster.embed.OysterEffectParser
import kotlinx.coroutines.flow.update

internal suspend fun SolvaRenDetailLayoutViewModel.acceptOfferOysterAction(
  action: OysterEffectParser.OysterAction.OysterAcceptProductOfferActionData,
) {
  if (pendingPaymentsKeeper.loadPaymentMethod(null)) {
    startDebtPayment()
  } else {
    // The offer's fields are written to state before startPassPurchase is called.
    state.update {
      it.copy(
        productId = action.productOfferId,
        zoneId = action.zoneId,
        recurring = action.recurring,
      )
    }
    startPassPurchase()
  }
}
