/*
 * Reacts to the call-to-action. It resets debt and purchase progress, pays pending debt if a
 * payment method loads, and otherwise opens a confirmation dialog matched to the payment method
 * type.
 */
package app.subscription.detail

import app.subscription.detail.SolvaRenDetailLayoutViewModel.DebtState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DialogState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.PurchaseState
import app.solvaren.model.SolvaRenDetailLayoutModel
import kotlinx.coroutines.flow.update
import payment.PaymentMethodDetails
import payment.PaymentMethodType2
import app.layout.TextLayoutModel

internal suspend fun SolvaRenDetailLayoutViewModel.onCallToActionClicked(
    paymentMethod: PaymentMethodDetails,
    offer: SolvaRenDetailLayoutModel,
) {
    // Debt shows FetchingDebt while loadPaymentMethod(null) runs; the dialog branch puts it back
    // to DebtIdle.
    state.update { it.copy(debtState = DebtState.FetchingDebt, purchaseState = PurchaseState.PurchaseIdle) }

    if (pendingPaymentsKeeper.loadPaymentMethod(null)) {
        startDebtPayment()
    } else {
        val structuredAction = offer.purchaseAction?.dialogLayout

        // Google Pay and all other types get separate dialogs. Each uses the offer's structured
        // dialog layout when present, or else a generic dialog built from the title.
        val dialogResource = when (paymentMethod.paymentMethodType) {
            PaymentMethodType2.GOOGLE_PAY -> {
                // The generic title joins each element's content with the default ", " separator,
                // so parts A and B give "A, B"; each element is cast to TextLayoutModel.
                structuredAction?.let { DialogState.ConfirmPassPurchaseWithGooglePay(it) }
                    ?: DialogState.GenericConfirmPassPurchaseWithGooglePay(offer.title.joinToString { (it as TextLayoutModel).content })
            }

            else -> {
                structuredAction?.let { DialogState.ConfirmPassPurchase(it) }
                    ?: DialogState.GenericConfirmPassPurchase(
                        offer.title.joinToString { (it as TextLayoutModel).content },
                    )
            }
        }
        state.update { it.copy(debtState = DebtState.DebtIdle, dialog = dialogResource) }
    }
}
