package app.backend.apicall

import io.bratavo.common.data.backend.BackendException

/**
 * Turns a failed backend call, and the operation that failed when the caller names one, into the
 * title and message of the error dialog the screens show.
 */
interface BackendErrorResourceProvider {
    fun getTitle(exception: BackendException, operation: BackendOperation?): String

    fun getMessage(exception: BackendException, operation: BackendOperation?): String

    fun resolveErrorMessages(exception: BackendException, operation: BackendOperation?): DialogText

    data class DialogText(val title: String, val message: String)

    /** The operations whose failures get their own dialog text. */
    enum class BackendOperation {
        VERIFY_PHONE_NUMBER,
        REDEEM_REFERRAL_CODE,
        REDEEM_VOUCHER_CODE,
        ADD_PAYMENT,
        ADD_KLARNA_PAYMENT,
        ADD_APAYA_PAYMENT,
        DELETE_USER_PROFILE,
        SCAN_VEHICLE,
        PRE_AUTHORIZE,
        SET_DEFAULT_PAYMENT_METHOD,
        DELETE_PAYMENT_METHOD,
        PAYMENT_CLIENT_TOKEN,
    }
}
