/*
 * Implements assess by uploading the photo and asking the backend for a parking decision, with a
 * missing input or a failed lookup giving NO_DECISION. The upload key joins the file name to the
 * current time in whole seconds: file "scan" at 5000 ms gives "scan_5". Without a realtime config,
 * the backend supplies both the upload URL and the photo reference. With a config, its realtimeUrl
 * and photoRef are used.
 */
package io.bratavo.voi.photocapture

import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.photocapture.ParkingAppraiser as ErrorReason
import io.bratavo.voi.photocapture.ParkingAppraiser.AssessmentResult as AssessmentDecision
import photoupload.ImageFormat
import photoupload.PhotoUploader
import parking.RealtimeConfig
import app.result.getValueOrNull
import app.ui.text.Clock
import java.net.URL
import java.util.concurrent.TimeUnit

internal class RealtimeAssessor(
    private val photoUploader: PhotoUploader,
    private val backend: BackendApi,
    private val clock: Clock,
) : ErrorReason {

    override suspend fun assess(
        photo: ByteArray?,
        fileName: String,
        id: String,
        config: RealtimeConfig?,
        metadata: Map<String, String>?,
    ): AssessmentDecision {
        // A null photo returns before the clock is read or any network call is made.
        if (photo == null) return AssessmentDecision.NO_DECISION

        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(clock.currentTimeMillis())

        // Without a realtime config, fetch the upload URL and photo reference from the backend first,
        // then upload the photo and report it with that reference.
        if (config == null) {
            // A failed URL fetch yields null from getValueOrNull, so the method returns
            // NO_DECISION before any upload.
            val (uploadUrl, photoRefIdDeferred) = backend.fetchParkingPhotoUploadUrl(currentTimeSeconds, fileName).getValueOrNull()
                ?: return AssessmentDecision.NO_DECISION
            // The upload's outcome is not inspected, and the decision is fetched whatever the
            // upload did.
            photoUploader.uploadPhoto(uploadUrl, "${fileName}_${currentTimeSeconds}", fileName, true, photo, ImageFormat.JPG, metadata)
            val decision = backend.fetchParkingPhotoDecision(photoRefIdDeferred, fileName, id).getValueOrNull()
            return decision ?: AssessmentDecision.NO_DECISION
        }

        val uploadUrl = config.realtimeUrl ?: return AssessmentDecision.NO_DECISION
        // The upload runs before photoRef is checked, so a config with a URL but no photoRef still
        // uploads and then returns NO_DECISION.
        photoUploader.uploadPhoto(URL(uploadUrl), "${fileName}_${currentTimeSeconds}", fileName, true, photo, ImageFormat.JPG, metadata)

        val photoRefIdDeferred = config.photoRef ?: return AssessmentDecision.NO_DECISION
        val decision = backend.fetchParkingPhotoDecision(photoRefIdDeferred, fileName, id).getValueOrNull()
        return decision ?: AssessmentDecision.NO_DECISION
    }
}
