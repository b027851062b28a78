/*
 * Turns a list of styled content nodes into one Compose AnnotatedString drawn with a bundled font
 * family. Each NumberNode is mapped on its own to a string whose single style covers all its text,
 * with the colour resolved from the embed config's theme. Nodes that carry links are also wrapped
 * whole in a clickable link annotation bound to a LinkClickListener. The per-node strings are then
 * concatenated in list order, so each node's spans shift by the lengths of the nodes before it.
 */
package app.flow4

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.compose2.LinkClickListener
import app.embed.FlaggedEmbedConfig
import androidx.compose.ui.text.font.FontFamily
import app.compose.util.ComposeUtils
import io.bratavo.voi.R
import io.bratavo.oyster.Gen.ContentNode
import io.bratavo.oyster.Gen.FontWeightLevel
import io.bratavo.oyster.Gen.NumberNode

object FragmentText {

/**
 * Upright and italic faces for weights W100 to W800; a W900 node has no face of its own here, so
 * Compose's font matching draws it with one of these.
 */
val fontFamily = FontFamily(
    Font(R.font.epslon_thin, FontWeight.W100),
    Font(R.font.epslon_extra_light, FontWeight.W200),
    Font(R.font.epslon_light, FontWeight.W300),
    Font(R.font.epslon_book, FontWeight.W400),
    Font(R.font.epslon_medium, FontWeight.W500),
    Font(R.font.epslon_semi_bold, FontWeight.W600),
    Font(R.font.epslon_bold, FontWeight.W700),
    Font(R.font.epslon_extra_bold, FontWeight.W800),
    Font(R.font.epslon_thin_italic, FontWeight.W100, FontStyle.Italic),
    Font(R.font.epslon_extra_light_italic, FontWeight.W200, FontStyle.Italic),
    Font(R.font.epslon_light_italic, FontWeight.W300, FontStyle.Italic),
    Font(R.font.epslon_book_italic, FontWeight.W400, FontStyle.Italic),
    Font(R.font.epslon_medium_italic, FontWeight.W500, FontStyle.Italic),
    Font(R.font.epslon_semi_bold_italic, FontWeight.W600, FontStyle.Italic),
    Font(R.font.epslon_bold_italic, FontWeight.W700, FontStyle.Italic),
    Font(R.font.epslon_extra_bold_italic, FontWeight.W800, FontStyle.Italic),
)

/**
 * An empty fragments list makes reduce throw, so at least one node is required; e.g. nodes "Hi"
 * and "there" give "Hithere" with the second node's style on offsets 2 until 7.
 */
fun buildAnnotatedString(fragments: List<ContentNode>, embedConfig: FlaggedEmbedConfig): AnnotatedString = fragments
    .map {
        when (it) {
            is NumberNode -> {
                val colorsV2 = embedConfig.theme
                // With embeds disabled every newline is removed rather than replaced, so "a\nb"
                // renders as "ab".
                val text = if (embedConfig.enabled) it.text else it.text.replace("\n", "")
                val textSize = ComposeUtils.fromSpInt(it.fontSize)
                val fontWeight = when (it.weight) {
                    FontWeightLevel.W100 -> FontWeight.W100
                    FontWeightLevel.W200 -> FontWeight.W200
                    FontWeightLevel.W300 -> FontWeight.W300
                    FontWeightLevel.W400 -> FontWeight.W400
                    FontWeightLevel.W500 -> FontWeight.W500
                    FontWeightLevel.W600 -> FontWeight.W600
                    FontWeightLevel.W700 -> FontWeight.W700
                    FontWeightLevel.W800 -> FontWeight.W800
                    FontWeightLevel.W900 -> FontWeight.W900
                }
                val fontStyle = if (it.italic) FontStyle.Italic else FontStyle.Normal
                val underline = if (it.underline) TextDecoration.Underline else TextDecoration.None
                val strike = if (it.strike) TextDecoration.LineThrough else TextDecoration.None
                // Combining the two keeps both lines when both flags are set; None plus None stays
                // None.
                val decoration = underline.plus(strike)
                val color = it.color.resolve(colorsV2).value
                // Letter spacing is fixed at -0.02 em for every node, whatever the node's data.
                val spanStyle = SpanStyle(color = Color(color), fontSize = textSize, fontWeight = fontWeight, fontStyle = fontStyle, letterSpacing = ComposeUtils.fromEm(-0.02), textDecoration = decoration)
                if (it.links.isEmpty()) {
                    // One range from 0 to the text length styles the whole node; an empty text
                    // yields an empty range.
                    AnnotatedString(text, listOf(AnnotatedString.Range(spanStyle, start = 0, end = text.length)))
                } else {
                    // The whole fragment becomes one clickable link handled by the listener
                    buildAnnotatedString {
                        // The clickable carries an empty tag and no link styles, so its look comes
                        // only from spanStyle, and taps go to a listener built from this config
                        // and node.
                        val linkIndex = pushLink(
                            LinkAnnotation.Clickable(
                                "",
                                null,
                                LinkClickListener(embedConfig, it)
                            )
                        )
                        // The nested try/finally pops the style and then the link even if append
                        // throws, keeping the builder's push and pop stack balanced.
                        try {
                            val styleIndex = pushStyle(spanStyle)
                            try {
                                append(text)
                            } finally {
                                pop(styleIndex)
                            }
                        } finally {
                            pop(linkIndex)
                        }
                    }
                }
            }
        }
    }
    .reduce { acc, it -> acc + it }
}
