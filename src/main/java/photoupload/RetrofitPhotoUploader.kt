/*
 * Uploads photo bytes with a PUT to a signed URL through PhotoUploadApi, wrapping them in a
 * request body whose media type matches the format. An uploading-session event is tracked first.
 * The call then runs on the IO context with logging params that record the byte count. Only a
 * Result2.Success leads to two completion events: one keyed by photoId and one for the parking
 * photo flow keyed by flowId.
 */
package photoupload

import analytics.EventTracker
import analytics.UploadCompletedEvent
import analytics.UploadingSessionEvent
import app.analytics.AnalyticsEventName as ConfirmationEventName
import app.analytics.AnalyticsEventGroup as ConfirmationFlow
import app.result.Result2
import app.backend.apicall.ApiEventFactory
import app.dorlenex.RideUtils
import location.LocationProvider
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class RetrofitPhotoUploader(
    private val retrofitPutter: PhotoUploadApi,
    private val loggingParamsFactory: ApiEventFactory,
    private val analyticsEventDispatcher: EventTracker,
    private val locationProvider: LocationProvider,
    private val ioCoroutineContext: CoroutineContext
) : PhotoUploader {

    override suspend fun uploadPhoto(
        signedUrl: URL,
        photoId: String,
        flowId: String,
        withPosition: Boolean,
        image: ByteArray,
        format: ImageFormat,
        headers: Map<String, String>?
    ) {
        analyticsEventDispatcher.track(UploadingSessionEvent(photoId))
        // The media type sets the body's content type; for example, PNG bytes are sent as
        // image/png.
        val body = image.toRequestBody(
            when (format) {
                ImageFormat.JPG -> "image/jpeg"
                ImageFormat.PNG -> "image/png"
                ImageFormat.WEBP -> "image/webp"
            }.toMediaType()
        )

        // photoSize is the byte length of the image as sent; for example, a 48000-byte image logs
        // "48000".
        val loggingParams = loggingParamsFactory.create(
            sender = "PhotoUploader",
            tagAlias = "PARKING_PHOTO_UPLOAD",
            previousStates = mapOf("photoSize" to image.size.toString())
        )

        // A failed upload is not reported; only a successful one is tracked.
        withContext(ioCoroutineContext) {
            // Null headers become an empty map, so the header map passed to Retrofit is never
            // null.
            retrofitPutter.upload(
                url = signedUrl.toString(),
                body = body,
                headers = headers ?: emptyMap(),
                loggingParams = loggingParams
            )
        }.takeIf { it is Result2.Success }?.let {
            analyticsEventDispatcher.track(UploadCompletedEvent(photoId))
            // flowId becomes the session id and withPosition becomes the flag of the flow-ending
            // event.
            analyticsEventDispatcher.track(
                RideUtils.createAnalyticsEvent(
                    eventName = ConfirmationEventName.PARKING_PHOTO_CAPTURING_ENDED,
                    eventGroup = ConfirmationFlow.PARKING_PHOTO_FLOW,
                    sessionId = flowId,
                    locationProvider = locationProvider,
                    flag = withPosition
                )
            )
        }
    }
}
