/*
 * Draws text in which the first occurrence of one word is restyled and responds to taps. The
 * styled string is rebuilt only when its inputs change. The Text writes its latest layout into a
 * shared state, and a TextClickHandler reads that state on each tap to turn the tap point into a
 * character offset. If the word does not occur, the text is shown plain and taps do nothing.
 */
package ui.clickabletext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun ClickableText(
    fullText: String,
    clickableWord: String,
    onClick: () -> Unit,
    underline: Boolean,
    style: TextStyle,
    color: Color
) {
    // Holds the most recent layout from onTextLayout and stays null until the first layout, so the
    // handler ignores any tap before then.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    val annotatedString = remember(fullText, clickableWord, color, underline, style) {
        buildAnnotatedString {
            // Only the first match is styled. For "Read the terms" and "terms", startIndex is 9
            // and endIndex is 14.
            val startIndex = fullText.indexOf(clickableWord)
            if (startIndex >= 0) {
                val endIndex = startIndex + clickableWord.length
                append(fullText.substring(0, startIndex))
                pushStyle(
                    SpanStyle(
                        color = color,
                        fontSize = style.fontSize,
                        fontWeight = style.fontWeight,
                        textDecoration = if (underline) TextDecoration.Underline else TextDecoration.None
                    )
                )
                append(fullText.substring(startIndex, endIndex))
                pop()
                // The remaining text after the word is appended unstyled.
                append(fullText.substring(endIndex))
            } else {
                append(fullText)
            }
        }
    }

    // Create the click handler instance
    val clickHandler = remember(fullText, clickableWord, onClick) {
        TextClickHandler(
            layoutResult = layoutResult,
            fullText = fullText,
            clickableWord = clickableWord,
            onClick = onClick
        )
    }

    Text(
        text = annotatedString,
        modifier = Modifier.pointerInput(fullText, clickableWord, clickHandler), // Use the handler instance
        onTextLayout = { layoutResult.value = it }, // Capture layout result
        style = style
    )
}
