/*
 * Binds the fields of a pre-ride authorization. When invoked with the backend API and a string, it
 * calls preauthorizePayment with an ApiPreRideAuthorizeRequest.
 */
package app.backend.apicall

import apicall.LoggingParams
import io.bratavo.voi.backend.VoiBackendApi

class ApiSubmitFunction(
    val firstField: String,
    val secondField: String,
    val thirdField: String,
    val submitMethod: ApiSubmitMethod,
    val lastField: String,
    val loggingParams: LoggingParams
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The request takes the three strings, the submit method and the last string in constructor
     * order. The logging parameters go beside the request rather than inside it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? =
        (p1 as VoiBackendApi).preauthorizePayment(
            p2 as String,
            ApiPreRideAuthorizeRequest(
                this.firstField,
                this.secondField,
                this.thirdField,
                this.submitMethod,
                this.lastField
            ),
            this.loggingParams
        )
}
