/*
 * Turns a list of text segments into one AnnotatedString and shows it in a single Text, so the
 * segments wrap together as one paragraph. Each segment's color and style flags become a span
 * layered over the base style.
 */
package label

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.layout.TextStyle2
import app.layout.TextLayoutModel
import app.layout.toComposeColor
import app.ui.tooltip.AppTheme

/**
 * RichText composable — renders a list of text segments as a single AnnotatedString. Supports
 * per-segment color, bold, and strikethrough
 */
@Composable
fun RichText(
        segments: List<TextLayoutModel>,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        align: TextAlign? = null
) {
    AppTheme(false) {
        // Text also receives the base style and color, which apply where a span leaves a value
        // unspecified; an empty segment list shows an empty string.
        Text(
                text = segments.asAnnotated(style, color),
                modifier = modifier,
                color = color,
                textAlign = align,
                style = style
        )
    }
}

@Composable
private fun List<TextLayoutModel>.asAnnotated(useStyle: TextStyle, defaultColor: Color): AnnotatedString =
        buildAnnotatedString {
            for (segment in this@asAnnotated) {
                val segmentColor = segment.color.toComposeColor(defaultColor)
                var segmentStyle = useStyle
                // Flags are applied in order onto a copy of the base style, so repeating a flag
                // has no extra effect and both flags can combine into bold struck-through text.
                for (styleFlag in segment.styles) {
                    segmentStyle =
                            when (styleFlag) {
                                TextStyle2.STRIKETHROUGH ->
                                        segmentStyle.copy(textDecoration = TextDecoration.LineThrough)
                                TextStyle2.BOLD -> segmentStyle.copy(fontWeight = FontWeight.Bold)
                            }
                }
                // The segment color overrides the base style's color here, and then only
                // character-level attributes are kept as a span.
                withStyle(segmentStyle.copy(color = segmentColor).toSpanStyle()) {
                    append(segment.content)
                }
            }
        }
