/*
 * Reads the 3DS screen's title, subtitle and link text from resources once, when the object is
 * built. It serves them through Linkable and forwards dismiss to the given callback.
 */
package pendingpayments

import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel
import app.navigation2.Linkable

/**
 * Text container for 3DS payment screen.
 */
class ThreeDSPaymentTexts(
    viewModel: ThreeDSPaymentViewModel,
    private val onDismiss: () -> Unit
) : Linkable {
    private val title = viewModel.resources.getString(R.string.threeds_title)
    /**
     * The subtitle uses getFormattedString, unlike the other two texts.
     */
    private val subtitle = viewModel.resources.getFormattedString(R.string.threeds_subtitle)
    private val linkTitle = viewModel.resources.getString(R.string.threeds_open_browser)

    override fun getTitle() = title

    override fun getSubtitle(): String = subtitle

    override fun getUrl() = linkTitle

    override fun dismiss() {
        onDismiss()
    }
}
