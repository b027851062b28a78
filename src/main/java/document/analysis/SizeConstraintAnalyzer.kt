/*
 * Checks that the larger side of the detected document rectangle falls within a pixel range. The
 * range is derived from the bitmap width and a constraint fetched on every call. The range and the
 * measured size are written into the capture info whether or not the check passes. Analysis stops
 * with a too-small or too-large event when the size is outside the range.
 */
package document.analysis

import app.dorlenex.SharedUtils.Companion.flattenLines
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentState
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import kotlin.math.max
import kotlin.math.roundToInt

internal class SizeConstraintAnalyzer(
    private val constraintProvider: () -> DocumentAnalyzer.DocumentSizeConstraint
) : DocumentAnalyzerBase() {

    override fun analyze(
        input: DocumentState,
        onDebug: (String) -> Unit
    ) = checkSize(input, onDebug)

    fun checkSize(
        input: DocumentState,
        onDebug: (String) -> Unit
    ): Analyzer.Result<DocumentAnalysisEvent> {
        with(input) {
            // Fetched on each frame, so a changed constraint applies from the next analyzed frame.
            val size = constraintProvider()
            val display = bitmap.width
            // Example: multiplier 1.0, bitmap width 1000, minWidth 0.5 and maxWidth 0.9 give
            // minSize 500 and maxSize 900.
            val minSize = (size.multiplier * display * size.minWidth).roundToInt()
            val maxSize = (size.multiplier * display * size.maxWidth).roundToInt()
            val rect = requireNotNull(captureInfo.approximatedRect)
            // Using the larger side makes the check independent of whether the document is held
            // vertically or horizontally.
            val detected = max(rect.width(), rect.height())

            // Both bounds are inclusive, so a detected size equal to minSize or maxSize passes.
            val event = when {
                detected < minSize -> DocumentAnalysisEvent.NotAligned.TooSmall(captureInfo)
                detected > maxSize -> DocumentAnalysisEvent.NotAligned.TooLarge(captureInfo)
                else -> null
            }

            onDebug?.invoke(flattenLines("""    Size detection: W: ${rect.width()} H: ${rect.height()}
                        |$minSize < $detected < $maxSize -> ${event?.description ?: "PASSED"}""".trimMargin()))
            updateCaptureInfo {
                copy(
                    sizePixelsMin = minSize,
                    sizePixelsMax = maxSize,
                    sizePixels = detected
                )
            }

            return event?.let { Analyzer.Result.Stop(it) } ?: Analyzer.Result.Continue()
        }
    }
}
