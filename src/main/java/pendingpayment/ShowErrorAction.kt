package pendingpayment

import app.navigation2.Linkable
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel

/** The 3-D Secure screen's error block for a payment that failed: its action ends the payment unpaid. */
internal class ShowErrorAction(private val viewModel: ThreeDSPaymentViewModel) : Linkable {
    override val title = viewModel.resourceProvider.getString(R.string.pending_payments_error_title)
    override val subtitle = viewModel.resourceProvider.getString(R.string.generic_error_message)
    override val url: String? = viewModel.resourceProvider.getString(R.string.ok)

    override fun dismiss() = viewModel.finishPendingPayments(false)
}

/** The error block for a payment that may be tried again: its action runs [retry]. */
internal class ShowRetryErrorAction(viewModel: ThreeDSPaymentViewModel, private val retry: () -> Unit) : Linkable {
    override val title = viewModel.resourceProvider.getString(R.string.pending_payments_error_title)
    override val subtitle = viewModel.resourceProvider.getString(R.string.generic_error_message)
    override val url: String? = viewModel.resourceProvider.getString(R.string.try_again)

    override fun dismiss() = retry()
}
