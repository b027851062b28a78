/*
 * Deletes the given payment method, then reloads profiles so the list reflects the removal.
 */
package io.bratavo.voi.payment.ui.edit

internal suspend fun EditPaymentsViewModel.deletePaymentMethodConfirmedCoroutine(
    paymentMethod: EditPaymentsViewModel.PaymentMethodItem,
) {
    this.deletePaymentMethod(paymentMethod)

    loadPaymentProfiles()
}
