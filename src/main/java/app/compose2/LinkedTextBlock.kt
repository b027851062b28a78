/*
 * Renders a text node as a single-line, non-wrapping Compose Text. The font size and line height
 * come from the node. The children are built into an annotated string through FragmentText, with
 * the embed flagged false. A click that runs the node's effects is attached only when the node has
 * links.
 */
package app.compose2

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import app.compose.util.ComposeUtils
import app.embed.FlaggedEmbedConfig
import app.embed.StretchedEmbedConfig
import app.flow4.FragmentText
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import io.bratavo.oyster.Gen.TextNode

@Composable
fun LinkedTextBlock(data: TextNode, embed: StretchedEmbedConfig) {
    val text = FragmentText.buildAnnotatedString(
        data.children,
        FlaggedEmbedConfig(embed, false)
    )
    val fontFamily = FragmentText.fontFamily
    val fontSize = ComposeUtils.fromSpInt(data.fontSize)
    // The line height is fontSize scaled by fontScale: size 14 with scale 1.2 gives 16.8 sp.
    val lineHeight = ComposeUtils.fromSpDouble(data.fontSize * data.fontScale)
    // Wraps to the content's size and takes the maximum intrinsic height.
    var modifier = embed.modifier.wrapContentSize()
        .height(IntrinsicSize.Max)
    if (data.links.isNotEmpty()) {
        modifier = modifier.clickable(onClick = {
            embed.handleEffects(data.effects)
        })
    }
    Text(
        text = text, modifier = modifier, fontFamily = fontFamily, fontSize = fontSize,
        lineHeight = lineHeight, softWrap = false, maxLines = 1
    )
}
