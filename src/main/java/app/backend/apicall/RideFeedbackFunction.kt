/*
 * Submits ride feedback through the API. At call time it converts the captured RideFeedback into
 * an ApiRideFeedback request body and passes the captured LoggingParams along; the third argument
 * is unused.
 */
package app.backend.apicall

import apicall.LoggingParams
import feedback.model.RideFeedback
import feedback.model.SignalQuality
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.backend.VoiRetrofitBackend

internal class RideFeedbackFunction(
    private val backend: VoiRetrofitBackend,
    private val feedback: RideFeedback,
    private val continuation: LoggingParams,
) : (VoiBackendApi, String, String) -> Any? {
    override fun invoke(
        backendModel: VoiBackendApi,
        accessToken: String,
        unused: String,
    ): Any? = backendModel.submitFeedback(
        accessToken,
        feedback.let {
            ApiRideFeedback(
                rideRate = when (it.rideRate) {
                    SignalQuality.Terrible -> "sad"
                    SignalQuality.Fair -> "ok"
                    SignalQuality.Great -> "happy"
                    null -> null
                },
                comment = it.comment,
                tags = it.tags.map(RideFeedback.Tag::tagId),
                rideId = it.rideId,
                vehicleId = it.vehicleId,
                autoRefunded = it.autoRefunded,
                newUx = it.newUx,
            )
        },
        continuation,
    )
}
