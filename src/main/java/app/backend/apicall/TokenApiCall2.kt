/*
 * The meaning of mode and the two strings changes with kind. In the delete branch, mode is the
 * logging parameters. In the assessment branch, mode is the request type, paymentTokenId is the
 * booking id and index is the decision.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi

// kind 0 deletes a payment method, any other kind submits a parking photo assessment.
class TokenApiCall2(
    private val kind: Int,
    private val mode: Any?,
    private val paymentTokenId: String,
    private val index: String,
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(
        backend: VoiBackendApi,
        authHeader: String,
        ignored: String,
    ): Any? =
        if (kind == 0) {
            // Here mode must be LoggingParams or the cast throws ClassCastException.
            backend.deletePaymentMethod(
                authorization = authHeader,
                paymentTokenId = paymentTokenId,
                index,
                loggingParams = mode as LoggingParams,
            )
        } else {
            // Here mode must be a String or the cast throws, and null is passed as the last
            // argument.
            backend.submitParkingPhotoAssessment(
                authorization = authHeader,
                request = ParkingAssessmentCheckRequest(
                    bookingId = paymentTokenId,
                    decision = index,
                    type = mode as String,
                ),
                null,
            )
        }
}
