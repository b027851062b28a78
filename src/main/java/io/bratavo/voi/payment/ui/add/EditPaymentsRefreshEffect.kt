package io.bratavo.voi.payment.ui.add

import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import androidx.compose.runtime.MutableIntState

/**
 * Profiles are fetched only when the count is positive. Zero or a negative value does nothing.
 */
fun EditPaymentsRefreshEffect(viewModel: EditPaymentsViewModel, paymentMethods: MutableIntState) {
    if (paymentMethods.intValue > 0) {
        viewModel.fetchPaymentProfiles()
    }
}
