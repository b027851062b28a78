/*
 * Waits for taps and converts each tap point to a character offset using the layout that
 * ClickableText stores. It calls onClick only when that offset lies within the first occurrence of
 * the word. The word's range is recomputed on every tap by building a string that carries only an
 * annotation. That range matches the span ClickableText styles as long as both receive the same
 * fullText and clickableWord.
 */
package ui.clickabletext

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString

// Pointer input handler that calls onClick when the clickable word is tapped
class TextClickHandler(
    private val layoutResult: MutableState<TextLayoutResult?>,
    private val fullText: String,
    private val clickableWord: String,
    private val onClick: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset ->
            layoutResult.value?.let { result ->
                val position = result.getOffsetForPosition(offset)
                val annotated = buildAnnotatedString { // Reconstruct to find the range again
                    val startIndex = fullText.indexOf(clickableWord)
                    val endIndex = startIndex + clickableWord.length
                    // If the word is missing, no annotation is added, so the query below finds
                    // nothing and taps never fire.
                    if (startIndex >= 0) {
                        addStringAnnotation(
                            tag = "CLICKABLE_WORD",
                            annotation = clickableWord,
                            start = startIndex,
                            end = endIndex
                        )
                    }
                }
                // Querying with start equal to end finds an annotation only when the tap offset
                // falls inside the annotated range, and the first match is enough to fire onClick.
                annotated.getStringAnnotations(
                    tag = "CLICKABLE_WORD",
                    start = position,
                    end = position
                ).firstOrNull()?.let {
                    onClick()
                }
            }
        }
    }
}
