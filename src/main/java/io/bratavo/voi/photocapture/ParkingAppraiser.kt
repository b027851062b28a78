package io.bratavo.voi.photocapture

/**
 * The parking photo appraisal (RealtimeAssessor names it ErrorReason, its outcome
 * AssessmentDecision). Its outcome, AssessmentResult, is the reason a rejected parking
 * photo screen is opened with (HomeNavKey.ParkingPhotoRejected).
 */
interface ParkingAppraiser {

    /** The decision on [photo] of ride [fileName] in zone [id]; NO_DECISION when none is made. */
    suspend fun assess(
        photo: ByteArray?,
        fileName: String,
        id: String,
        config: parking.RealtimeConfig?,
        metadata: Map<String, String>?,
    ): AssessmentResult

    /**
     * The backend's decision on a parking photo: a recognised first decision label (blurry, no
     * vehicle, dark, blocking the pavement), else the overall decision. DECISION_UNKNOWN stands
     * for a decision the app does not know.
     */
    enum class AssessmentResult {
        PHOTO_BLURRY,
        PHOTO_NO_VEHICLE,
        PHOTO_DARK,
        PARKING_BLOCKING_PAVEMENT,
        NO_DECISION,
        BAD_PHOTO,
        BAD_PARKING,
        GOOD_PARKING,
        DECISION_UNKNOWN,
    }
}
