/*
 * Sends one toast action carrying the invalid mobile number message.
 */
package app.payment.pelsanix

import app.actions5.RedirectPaymentAction
import io.bratavo.voi.R

/** Shows the invalid-phone-number toast. */
internal suspend fun AddPelsanixViewModel.validPhone() {
	sendAction(RedirectPaymentAction.ShowToast(resourceProvider.getFormattedString(R.string.err_generic_invalid_mobile_number), null))
}
