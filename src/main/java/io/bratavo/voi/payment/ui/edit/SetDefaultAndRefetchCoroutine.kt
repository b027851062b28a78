/*
 * Sets the chosen method as default, reloads profiles, and navigates back only when isEditable is
 * true.
 */
package io.bratavo.voi.payment.ui.edit

internal suspend fun EditPaymentsViewModel.setDefaultAndRefetchCoroutine(paymentMethod: EditPaymentsViewModel.PaymentMethodItem) {
    this.setDefaultPaymentMethod(paymentMethod)

    loadPaymentProfiles()

    if (isEditable) {
        eventChannel.send(EditPaymentsViewModel.NavigationEvent.NavigateBack)
    }
}
