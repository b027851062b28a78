package feedback.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import apicall.LoggingParams
import apicall.handleApiCall
import app.backend.apicall.ApiRideFeedback
import app.backend.apicall.EndRideApiCall
import app.result.Result2
import io.bratavo.voi.backend.ApiFeedbackTags
import io.bratavo.voi.backend.VoiRetrofitBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The feedback reasons the backend offers after a ride's end or a helmet's return, and the
 * rider's answers sent back to it.
 */
class TagCatalog(
    private val backend: VoiRetrofitBackend,
    private val scope: CoroutineScope,
) {
    enum class EndRideType { END_RIDE, HELMET }

    private val tags = MutableLiveData<List<FeedbackTag>?>()

    /** The reasons last fetched; null until a fetch succeeds. */
    fun feedbackTags(): LiveData<List<FeedbackTag>?> = tags

    /** Fetches the reasons of the given kind for the ride; a failure leaves the last reasons. */
    fun requestFeedback(type: EndRideType, rideId: String, zoneId: String) {
        scope.launch {
            val result = backend.handleApiCall<ApiFeedbackTags, List<FeedbackTag>> { api, token, email ->
                @Suppress("UNCHECKED_CAST")
                EndRideApiCall(type, rideId, zoneId, LoggingParams())(api, token, email) as Result2<ApiFeedbackTags>
            }
            if (result is Result2.Success) tags.postValue(result.value)
        }
    }

    /** Sends the rider's feedback on a ride or a helmet: the mood, the chosen reasons and the comment. */
    fun submitFeedback(feedback: RideFeedback) {
        scope.launch {
            backend.handleApiCall<Unit, Unit> { api, token, _ ->
                api.submitFeedback(
                    token,
                    ApiRideFeedback(
                        mood = when (feedback.rideRate) { SignalQuality.BAD -> "sad"; SignalQuality.OK -> "ok"; SignalQuality.GOOD -> "happy"; null -> null },
                        comment = feedback.comment,
                        reasonIds = feedback.tags.map(FeedbackTag::tagId),
                        rideId = feedback.rideId,
                        vehicleId = feedback.vehicleId,
                        autoRefunded = feedback.autoRefunded,
                        newFeedbackUx = feedback.newUx,
                    ),
                    LoggingParams(),
                )
            }
        }
    }

    companion object {
        /** The string shown for a reason's name key; none is known, so reasons show their name key. */
        val nameResourceIds: Map<String, Int> = emptyMap()
    }
}
