/*
 * Models the three page states: loading, a backend failure with its cause, or the loaded
 * payment-methods layout.
 */
package app.payment.ui

import app.payment.PaymentMethodsPageLayoutModel
import io.bratavo.common.data.backend.BackendException

sealed interface PageState {
    data object Loading : PageState
    data class Error(val cause: BackendException) : PageState
    data class Success(
        val page: PaymentMethodsPageLayoutModel
    ) : PageState
}
