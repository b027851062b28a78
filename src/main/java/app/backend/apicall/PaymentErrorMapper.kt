/*
 * Turns a backend failure into a dialog title and message, choosing string resources first by the
 * exception and then, when nothing specific matches, by the operation that failed.
 * resolveErrorMessages holds all the logic, and getTitle and getMessage each take one field of its
 * result. The lookup has two stages: the exception-based when yields null for unlisted HTTP error
 * codes and unlisted exception types, and the elvis operator then hands over to the
 * operation-based when. Because that second when ends in an else branch, the result is never null.
 */
package app.backend.apicall

import app.backend.apicall.BackendErrorResourceProvider.BackendOperation
import app.resources.ResourceProvider
import io.bratavo.common.data.backend.ApiAccessLimitReached
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.common.data.backend.UpgradeRequired
import io.bratavo.voi.R

class PaymentErrorMapper(private val resourceProvider: ResourceProvider) :
    BackendErrorResourceProvider {
    /**
     * getTitle and getMessage each run the whole resolution again, so a caller that needs both
     * texts can call resolveErrorMessages once instead.
     */
    override fun getTitle(exception: BackendException, operation: BackendOperation?) =
        resolveErrorMessages(exception, operation).title

    override fun getMessage(exception: BackendException, operation: BackendOperation?) =
        resolveErrorMessages(exception, operation).message

    /**
     * A when without a subject tests its branches from top to bottom and stops at the first match,
     * so the order of the branches below decides which text wins.
     */
    override fun resolveErrorMessages(
        exception: BackendException,
        operation: BackendOperation?
    ): BackendErrorResourceProvider.DialogText = when {
        // The equality checks come before the type checks, so UpgradeRequired and
        // ApiAccessLimitReached are settled here; UpgradeRequired gets the same text for every
        // operation, null included.
        exception == UpgradeRequired -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.backend_error_upgrade_required_title),
            message = resourceProvider.getString(R.string.backend_error_upgrade_required_text)
        )

        exception == ApiAccessLimitReached -> {
            // Both branches share the too-many-attempts title. Only phone-number verification gets
            // the try-later message; every other operation, including null, gets the generic retry
            // text.
            if (operation == BackendOperation.VERIFY_PHONE_NUMBER) {
                BackendErrorResourceProvider.DialogText(
                    title = resourceProvider.getString(R.string.phone_number_too_many_attempts_title),
                    message = resourceProvider.getString(R.string.try_again_later)
                )
            } else {
                BackendErrorResourceProvider.DialogText(
                    title = resourceProvider.getString(R.string.phone_number_too_many_attempts_title),
                    message = resourceProvider.getString(R.string.common_retry)
                )
            }
        }

        // Codes are matched as exact, case-sensitive strings, and both the ERR_USERS_ and the Err
        // naming styles occur. An unlisted code yields null and falls through to the operation
        // fallback. For example, a code such as ErrTimeout during ADD_PAYMENT ends with the
        // card-not-added message.
        exception is HttpErrorResponse -> when (exception.errorCode) {
            "ERR_USERS_BLOCKED_CARD" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_dash),
                message = resourceProvider.getString(R.string.dialog_card_not_added_blocked_card_message)
            )

            "ERR_USERS_CARD_DECLINED" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_dash),
                message = resourceProvider.getString(R.string.dialog_card_not_added_card_declined_message)
            )

            "ERR_USERS_INVALID_CARD_INFORMATION" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_dash),
                message = resourceProvider.getString(R.string.dialog_card_not_added_invalid_card_info_message)
            )

            "ErrPaymentMethodBarred" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.expired_payment_method_dialog_title),
                message = resourceProvider.getString(R.string.payment_method_barred_message)
            )

            "ErrPaymentMethodNotEligibleInTerritory" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.payment_method_not_eligible_title),
                message = resourceProvider.getString(R.string.payment_method_not_eligible_message)
            )

            "ErrInsufficientFunds" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.expired_payment_method_dialog_title),
                message = resourceProvider.getString(R.string.klarna_insufficient_funds_body)
            )

            "ErrSendSMS" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_invalid_phone_number),
                message = resourceProvider.getString(R.string.error_complete_sms_send)
            )

            "ErrPayment" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.expired_payment_method_dialog_title),
                message = resourceProvider.getString(R.string.debt_payment_failed_generic)
            )

            "ErrExistingUser" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_dash),
                message = resourceProvider.getString(R.string.error_account_exists_with_phone)
            )

            "ErrNotParsablePhone" -> BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_invalid_phone_number),
                message = resourceProvider.getString(R.string.error_invalid_phone_number_message)
            )

            else -> null
        }

        // A connection failure while redeeming a referral code gets the referral-specific title,
        // and every other operation gets the network-error title; both use the retry-later
        // message.
        exception is BackendConnectionException -> {
            if (operation == BackendOperation.REDEEM_REFERRAL_CODE) {
                BackendErrorResourceProvider.DialogText(
                    title = resourceProvider.getString(R.string.apply_referral_code_error_dialog_title),
                    message = resourceProvider.getString(R.string.error_dialog_retry_later)
                )
            } else {
                BackendErrorResourceProvider.DialogText(
                    title = resourceProvider.getString(R.string.network_error_dialog_title),
                    message = resourceProvider.getString(R.string.error_dialog_retry_later)
                )
            }
        }

        // An unexpected exception always gets the generic backend error. Any exception type not
        // listed above reaches else, gives null, and falls through to the operation-based texts.
        exception is UnexpectedBackendException -> {
            BackendErrorResourceProvider.DialogText(
                title = resourceProvider.getString(R.string.error_dash),
                message = resourceProvider.getString(R.string.backend_error_generic)
            )
        }

        else -> null
    } ?: when (operation) {
        // Reached only when the exception stage gave null. Each listed operation maps to its own
        // message under the dash title, and unlisted or null operations get the oops message. For
        // example, REDEEM_REFERRAL_CODE with an unlisted HTTP code shows the referral error
        // message, while a connection failure in the same operation never gets here because the
        // branch above already answered it.
        BackendOperation.REDEEM_REFERRAL_CODE -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.apply_referral_code_error_dialog_message)
        )

        BackendOperation.DELETE_USER_PROFILE -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.permanently_delete_dialog_acount_deletion_failed)
        )

        BackendOperation.REDEEM_VOUCHER_CODE -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.get_free_time_unknown_error2)
        )

        BackendOperation.SCAN_VEHICLE -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.error_scan_bike_no_bike_found)
        )

        BackendOperation.ADD_PAYMENT -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.dialog_card_not_added_message)
        )

        // Uses the same debt-payment-failed text as the ErrPayment code, but under the dash title
        // rather than the expired-payment title.
        BackendOperation.PRE_AUTHORIZE -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.debt_payment_failed_generic)
        )

        BackendOperation.SET_DEFAULT_PAYMENT_METHOD -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.dialog_default_card_selection_not_added_message)
        )

        BackendOperation.DELETE_PAYMENT_METHOD -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.cannot_delete_payment)
        )

        // The client-token and add-Klarna operations use separate messages: a server-error text
        // for the token and a general Klarna error for adding the payment.
        BackendOperation.PAYMENT_CLIENT_TOKEN -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.dialog_card_klarna_server_error_message)
        )

        BackendOperation.ADD_KLARNA_PAYMENT -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.dialog_card_klarna_error_message)
        )

        else -> BackendErrorResourceProvider.DialogText(
            title = resourceProvider.getString(R.string.error_dash),
            message = resourceProvider.getString(R.string.oops_something_went_wrong_message)
        )
    }
}
