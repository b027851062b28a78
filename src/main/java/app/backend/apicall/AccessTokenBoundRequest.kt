/*
 * Wraps one parking assessment upload as a function of API, access token and device id: the stored
 * session id and timestamp go into a ParkingAssessmentRealtimeRequest, which is sent with the
 * token.
 */
package app.backend.apicall

import app.result.Result2
import io.bratavo.voi.backend.VoiBackendApi

internal class AccessTokenBoundRequest(private val sessionId: String, private val timestamp: Long) :
    (VoiBackendApi, String, String) -> Result2<*> {
    override operator fun invoke(api: VoiBackendApi, accessToken: String, deviceId: String): Result2<*> {
        return api.uploadParkingPhoto(
            token = accessToken,
            body = ParkingAssessmentRealtimeRequest(
                sessionId = sessionId, assessmentUploadedAt = timestamp
            ),
            null,
        )
    }
}
