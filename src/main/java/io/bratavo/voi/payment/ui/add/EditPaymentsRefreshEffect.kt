package io.bratavo.voi.payment.ui.add

import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import state.ApiModel2

/**
 * Profiles are fetched only when value() is positive. Zero or a negative value does nothing.
 */
fun EditPaymentsRefreshEffect(viewModel: EditPaymentsViewModel, paymentMethods: ApiModel2) {
    if (paymentMethods.value() > 0) {
        viewModel.fetchPaymentProfiles()
    }
}
