/*
 * Renders a paragraph node as one wrapping Compose Text. The line height follows the largest font
 * size among the node's children. The children become an annotated string through FragmentText,
 * with the embed wrapped in a FlaggedEmbedConfig flagged true. The alignment enum maps to a
 * TextAlign. The embed's modifier is stretched horizontally when fillWidth is set. A click that
 * runs the node's effects is attached only when the node has links.
 */
package app.compose2

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import app.compose.util.ComposeUtils
import app.embed.FlaggedEmbedConfig
import app.embed.StretchedEmbedConfig
import app.flow4.FragmentText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import io.bratavo.oyster.Gen.HorizontalAlignment
import io.bratavo.oyster.Gen.NumberNode
import io.bratavo.oyster.Gen.ParagraphNode

@Composable
fun AlignedText(data: ParagraphNode, embed: StretchedEmbedConfig) {
    // Each child's font size is read as a Double, one entry per child.
    val numbers = data.children.map { node ->
        when (node) {
            is NumberNode -> node.fontSize.toDouble()
        }
    }
    // With no children the size falls back to 1.0, so the line height is just fontScale in sp.
    // Sizes 14 and 18 with fontScale 1.5 give 27 sp.
    val maxSize = numbers.maxOrNull() ?: 1.0
    val text = FragmentText.buildAnnotatedString(
        data.children,
        FlaggedEmbedConfig(embed, true)
    )
    val fontFamily = FragmentText.fontFamily
    val lineHeight = ComposeUtils.fromSpDouble(maxSize * data.fontScale)
    val textAlign = when (data.alignment) {
        HorizontalAlignment.LEFT -> TextAlign.Left
        HorizontalAlignment.CENTER -> TextAlign.Center
        HorizontalAlignment.RIGHT -> TextAlign.Right
    }
    val baseModifier = if (embed.fillWidth) embed.horizontalStretch(embed.modifier, 1.0f)
    else embed.modifier
    // The width is clamped to the text's minimum intrinsic width.
    var modifier = baseModifier.wrapContentHeight().width(IntrinsicSize.Min)
    if (data.links.isNotEmpty()) {
        modifier = modifier.clickable(onClick = {
            embed.handleEffects(data.effects)
        })
    }
    Text(
        text = text, modifier = modifier, fontFamily = fontFamily, textAlign = textAlign,
        lineHeight = lineHeight, softWrap = true
    )
}
