package document.analysis

import app.dorlenex.flattenLines
import com.telrofen.camera.analysis.b_2
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * The provider is called on every check, so a changed constraint applies from the next frame.
 */
internal class SizeConstraintAnalyzer(
    private val constraintProvider: () -> DocumentAnalyzer.DocumentSizeConstraint
) : DocumentAnalyzerBase() {

    override fun a(
        input: com.telrofen.camera.analysis.document.a_2,
        onDebug: ((String) -> Unit)?
    ) = checkSize(input, onDebug)

    fun checkSize(
        input: com.telrofen.camera.analysis.document.a_2,
        onDebug: ((String) -> Unit)?
    ): b_2.a_2<DocumentAnalysisEvent> {
        with(input) {
            val size = constraintProvider()
            val display = a().width
            // Example: multiplier 1.0, width 1000, minWidth 0.5 and maxWidth 0.9 give 500 and 900
            // pixels.
            val minSize = (size.multiplier * display * size.minWidth).roundToInt()
            val maxSize = (size.multiplier * display * size.maxWidth).roundToInt()
            // Throws IllegalArgumentException when approximatedRect is null.
            val rect = requireNotNull(b().approximatedRect)
            // Comparing the longer side makes the check independent of orientation.
            val detected = max(rect.width(), rect.height())

            // Both bounds are inclusive: a size equal to minSize or maxSize passes.
            val event = when {
                detected < minSize -> DocumentAnalysisEvent.NotAligned.TooSmall(b())
                detected > maxSize -> DocumentAnalysisEvent.NotAligned.TooLarge(b())
                else -> null
            }

            onDebug?.invoke(flattenLines("""    Size detection: W: ${rect.width()} H: ${rect.height()}
                        |$minSize < $detected < $maxSize -> ${event?.description ?: "PASSED"}""".trimMargin()))
            // Runs for passing and failing frames alike.
            d {
                copy(
                    sizePixelsMin = minSize,
                    sizePixelsMax = maxSize,
                    sizePixels = detected
                )
            }

            return event?.let { b_2.a_2.a_3(it) } ?: b_2.a_2.b_3()
        }
    }
}
