/*
 * Turns a BackendException, plus the optional operation that failed, into a localized title and
 * message and shows them in an AlertDialog. showBackendError chooses texts by error kind first:
 * the UpgradeRequired and ApiAccessLimitReached values, then server error codes for HTTP
 * responses, then connection and unexpected failures. Anything it cannot match goes to errorTexts,
 * which chooses texts by operation alone and ends in a generic pair. All strings are read through
 * StringResources while composing, so both functions run inside composition.
 */
package app.ui.error

import app.backend.apicall.BackendErrorResourceProvider.BackendOperation
import apicall.errorCode
import app.compose.screens.AlertDialogPrimaryAction
import app.dorlenex.StringResources
import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import io.bratavo.voi.compose.views.dialog.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Dismissing the dialog calls onCloseRequested, and the caller supplies the primary button, so
 * this function only decides the wording. operation changes the result only for rate limits,
 * connection failures and the fallback texts; a null operation ends in the generic fallback pair.
 */
@Composable
fun showBackendError(
    modifier: Modifier? = null,
    error: BackendException,
    operation: BackendOperation? = null,
    onCloseRequested: () -> Unit,
    primaryAction: AlertDialogPrimaryAction,
) {
    // Each branch yields a title-to-message Pair that is destructured here, and else catches any
    // BackendException subtype not listed. For example, an HttpErrorResponse with code ErrSendSMS
    // gives the phone-service-unavailable title and the sending-not-possible message. An unlisted
    // code with SCAN_VEHICLE gives the generic title and the scan-vehicle message.
    val (title: String, text: String) =
        when (error) {
            // UpgradeRequired and ApiAccessLimitReached are matched by equality with the error,
            // not by type, and they ignore any error code.
            UpgradeRequired -> StringResources.getString(R.string.backend_error_title_update_required) to StringResources.getString(R.string.backend_error_message_update_required)
            // Only the phone verification operation gets the phone-specific message. Every other
            // operation keeps the same title but gets the generic message.
            ApiAccessLimitReached ->
                if (operation === BackendOperation.VERIFY_PHONE_NUMBER) {
                    StringResources.getString(R.string.backend_error_phone_rate_limit_title) to StringResources.getString(R.string.backend_error_phone_rate_limit_message)
                } else {
                    StringResources.getString(R.string.backend_error_phone_rate_limit_title) to StringResources.getString(R.string.backend_error_generic_message)
                }
            // Unknown or missing error codes fall back to the operation-specific texts
            is HttpErrorResponse ->
                when (error.errorCode()) {
                    "ErrPaymentMethodNotEligibleInTerritory" -> StringResources.getString(R.string.backend_error_payment_not_supported_title) to StringResources.getString(R.string.backend_error_payment_not_supported_message)
                    "ErrPaymentMethodBarred" -> StringResources.getString(R.string.backend_error_payment_failed_title) to StringResources.getString(R.string.backend_error_contact_support_message)
                    "ErrSendSMS" -> StringResources.getString(R.string.backend_error_phone_service_unavailable_title) to StringResources.getString(R.string.backend_error_phone_sending_not_possible_message)
                    "ErrInsufficientFunds" -> StringResources.getString(R.string.backend_error_payment_failed_title) to StringResources.getString(R.string.backend_error_insufficient_funds_message)
                    "ERR_USERS_BLOCKED_CARD" -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_card_blocked_message)
                    "ErrExistingUser" -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_existing_user_message)
                    "ErrPayment" -> StringResources.getString(R.string.backend_error_payment_failed_title) to StringResources.getString(R.string.backend_error_generic_message)
                    "ERR_USERS_CARD_DECLINED" -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_card_declined_message)
                    "ErrNotParsablePhone" -> StringResources.getString(R.string.backend_error_phone_service_unavailable_title) to StringResources.getString(R.string.backend_error_phone_number_invalid_message)
                    "ERR_USERS_INVALID_CARD_INFORMATION" -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_invalid_card_information_message)
                    else -> null
                } ?: errorTexts(operation)
            is BackendConnectionException -> {
                // A connection failure during referral redemption takes the referral title. Any
                // other operation takes the connection title, and both use the same internet
                // message.
                if (operation === BackendOperation.REDEEM_REFERRAL_CODE) {
                    StringResources.getString(R.string.referral_error_title) to StringResources.getString(R.string.backend_error_internet_message)
                } else {
                    StringResources.getString(R.string.backend_error_connection_title) to StringResources.getString(R.string.backend_error_internet_message)
                }
            }
            is UnexpectedBackendException -> {
                // Unexpected failures ignore the operation entirely.
                StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_unexpected_message)
            }
            else -> errorTexts(operation)
        }

    // modifier may be null here and is passed to AlertDialog as it is.
    AlertDialog(
        modifier = modifier,
        onDismiss = onCloseRequested,
        title = title,
        message = text,
        primaryAction = primaryAction,
    )
}

/**
 * Operation-based fallback used both for unmatched HTTP codes and for the final else above; its
 * annotation means it must be called from composition. Every branch uses the generic title and
 * varies only the message. PRE_AUTHORIZE gets the generic message, while null or any unlisted
 * operation, such as VERIFY_PHONE_NUMBER, reaches else and gets the common generic error.
 */
@Composable
fun errorTexts(operation: BackendOperation?): Pair<String, String> {
    val (title: String, text: String) =
        when (operation) {
            BackendOperation.REDEEM_REFERRAL_CODE -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_referral_redeem_message)
            BackendOperation.ADD_PAYMENT -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_invalid_card_details_message)
            BackendOperation.DELETE_USER_PROFILE -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_delete_user_profile_message)
            BackendOperation.REDEEM_VOUCHER_CODE -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_redeem_voucher_message)
            BackendOperation.SCAN_VEHICLE -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_scan_vehicle_message)
            BackendOperation.PRE_AUTHORIZE -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_generic_message)
            BackendOperation.SET_DEFAULT_PAYMENT_METHOD -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_set_default_payment_method_message)
            BackendOperation.DELETE_PAYMENT_METHOD -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.backend_error_delete_payment_method_message)
            BackendOperation.PAYMENT_CLIENT_TOKEN -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.common_generic_request_processing_error)
            BackendOperation.ADD_KLARNA_PAYMENT -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.add_card_payment_not_added)
            else -> StringResources.getString(R.string.backend_error_generic_title) to StringResources.getString(R.string.common_generic_error)
        }
    // Rebuilds a Pair equal to the one chosen by the when above.
    return title to text
}
