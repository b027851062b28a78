package app.face

import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceMetadata

/**
 * Checks if face is at the right distance.
 */
class DistanceStage : BaseFaceStage() {

    override fun analyze(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        return checkDistance(input, onError)
    }

    /**
     * Checks if face is not too small or not too large according to [FaceMetadata], and also
     * whether the whole face is not out of frame.
     */
    fun checkDistance(
        input: FaceAnalysisInput,
        onError: (String) -> Unit
    ): Analyzer.Result<FaceAnalysisEvent> {
        // Throws IllegalArgumentException without a message when face metadata is absent.
        val faceMetadata = requireNotNull(input.captureInfo.faceMetadata)
        val isFaceSizeWrong = with(faceMetadata) {
            // A negative scale() counts as out of bounds just like a negative offset().
            val isFaceOutOfTopLeftBounds = (offset() < 0) || (scale() < 0)
            val isFaceOutOfBottomRightBounds = ((offset() + size()) > maxSize)
            val isFaceOutOfBounds = isFaceOutOfTopLeftBounds || isFaceOutOfBottomRightBounds

            val isFaceTooLarge = (ratio + scale()) > limit()

            // Compare the face size against the configured minimum
            val isFaceTooSmall = size() < input.config.minFaceSizeDimension

            // Out-of-bounds and too-large are checked first, so a face that is both too close and
            // too small reports TooClose. Out of bounds is reported as TooClose, not as a separate
            // event.
            when {
                isFaceOutOfBounds || isFaceTooLarge -> FaceAnalysisEvent.WrongDistance.TooClose(input.captureInfo)
                isFaceTooSmall -> FaceAnalysisEvent.WrongDistance.TooFar(input.captureInfo)
                else -> null
            }
        }
        return when {
            isFaceSizeWrong != null -> Analyzer.Result.Stop(isFaceSizeWrong)
            else -> Analyzer.Result.Continue()
        }
    }
}
