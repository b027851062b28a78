/*
 * Groups the detail flow's failures under one sealed Exception, so a when over them can cover
 * every case; each case is a singleton except two that wrap a BackendException.
 */
package io.bratavo.voi.subscription.ui.detail

import io.bratavo.common.data.backend.BackendException

internal sealed class SolvaRenDetailException : Exception() {

    data class SolvaRenGeneralException(val source: BackendException) : SolvaRenDetailException()

    data object UnsupportedPaymentMethodException : SolvaRenDetailException()

    data object PaymentIssueException : SolvaRenDetailException()

    data object BlockingIssueException : SolvaRenDetailException()

    data object PaymentBarredException : SolvaRenDetailException()

    data object Payment3DSFlowException : SolvaRenDetailException()

    data object InsufficientFundsException : SolvaRenDetailException()

    /**
     * Like the general case, keeps the underlying BackendException for callers.
     */
    data class PaymentMethodIsNotEligibleInZoneException(val source: BackendException) : SolvaRenDetailException()
}
