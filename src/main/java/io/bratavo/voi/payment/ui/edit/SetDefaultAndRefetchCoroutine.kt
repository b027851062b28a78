package io.bratavo.voi.payment.ui.edit

internal suspend fun EditPaymentsViewModel.setDefaultAndRefetchCoroutine(paymentMethod: EditPaymentsViewModel.PaymentMethodItem) {
    this.doSetDefaultPaymentMethod(paymentMethod)

    loadPaymentProfiles()

    if (isEditable) {
        eventChannel.post(EditPaymentsViewModel.Event.DefaultPaymentMethodChanged)
    }
}
