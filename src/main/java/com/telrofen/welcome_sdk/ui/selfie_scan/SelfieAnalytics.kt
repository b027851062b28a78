/*
 * Collects face-analysis problem labels during selfie capture and reports them together when the
 * flow switches to manual capture. storeEvent maps each recognized FaceAnalysisEvent to a fixed
 * string and appends it, and two other methods append fixed labels directly. switchToManualCapture
 * sends the switch event with the collected labels as a JSON array and empties the list, or sends
 * the bare event when nothing was stored.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import com.telrofen.welcome_sdk.data.Event
import com.telrofen.welcome_sdk.data.EventValues
import org.json.JSONArray

class SelfieAnalytics(
    val eventUtilsWrapper: EventUtilsWrapper,
) {
    /**
     * Keeps labels in arrival order and keeps duplicates, so a problem seen three times is
     * reported three times.
     */
    private var storedEvents = mutableListOf<String>()

    fun storeEvent(faceAnalysisEvent: FaceAnalysisEvent) {
        val errorValue =
            when (faceAnalysisEvent) {
                is FaceAnalysisEvent.NoFaceDetected -> "noFaceDetected"
                is FaceAnalysisEvent.FaceRotated.Left -> "faceRotatedLeft"
                is FaceAnalysisEvent.FaceRotated.Right -> "faceRotatedRight"
                is FaceAnalysisEvent.FaceTilted.Left -> "faceTiltedLeft"
                is FaceAnalysisEvent.FaceTilted.Right -> "faceTiltedRight"
                is FaceAnalysisEvent.LensesDetected -> "lensesDetected"
                is FaceAnalysisEvent.ClosedEyesDetected -> "eyesClosed"
                is FaceAnalysisEvent.MaskDetected -> "maskDetected"
                is FaceAnalysisEvent.HeadCoverDetected -> "headCovered"
                is FaceAnalysisEvent.WrongDistance.TooClose -> "faceTooClose"
                is FaceAnalysisEvent.WrongDistance.TooFar -> "faceTooFar"
                is FaceAnalysisEvent.NoLandmarksDetected -> "noLandmarks"
                is FaceAnalysisEvent.LowImageQuality -> "lowImageQuality"
                is FaceAnalysisEvent.FaceNotInConstraint -> "faceNotInConstraint"
                else -> null
            }
        // Events not matched above map to null and are dropped without being stored.
        errorValue?.let { storedEvents.add(it) }
    }

    fun storeFaceDetectionNotActive() = storedEvents.add("faceDetectionNotActive")

    fun storeGetReady() = storedEvents.add("getReady")

    fun switchToManualCapture() {
        if (storedEvents.isNotEmpty()) {
            eventUtilsWrapper.sendEventWith(
                Event.SWITCH_TO_MANUAL_CAPTURE_SELFIE,
                hashMapOf(
                    EventValues.ERROR_STATES.value to JSONArray(storedEvents),
                ),
            )
            // Clearing after the send means the next switch reports only labels stored after this
            // one; the bare-event branch has nothing to clear.
            storedEvents.clear()
        } else {
            eventUtilsWrapper.sendEvent(Event.SWITCH_TO_MANUAL_CAPTURE_SELFIE)
        }
    }
}
