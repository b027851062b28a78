/*
 * Picks the composable for a server-driven flow child by its runtime type and hands it the
 * stretched embed config unchanged.
 */
package app.embed

import androidx.compose.runtime.Composable
import app.compose2.AlignedText
import app.compose2.BlockContent
import app.compose2.ChipContent
import app.compose2.LinkedTextBlock
import app.ui.list.Content
import app.ui.icons.SizedResourceImage
import app.ui.icons.StatusIcon
import app.ui.icons.VehicleModelImage
import app.ui.icons.ResourceImage
import io.bratavo.oyster.Gen

/** Dispatches a [Gen.FlowChild] to the matching composable. */
@Composable
fun RenderContent(content: Gen.FlowChild, config: StretchedEmbedConfig) {
  // Each branch smart-casts content to the matched type, so every target composable receives the
  // concrete node; data rows and score rows both go to Content.
  when (content) {
    is Gen.BlockNode -> BlockContent(content, config)
    is Gen.ChipNode -> ChipContent(content, config)
    is Gen.ParagraphNode -> AlignedText(content, config)
    is Gen.TextNode -> LinkedTextBlock(content, config)
    is Gen.StatusIconData -> StatusIcon(content, config)
    is Gen.SizedImageData -> SizedResourceImage(content, config)
    is Gen.VehicleModelData -> VehicleModelImage(content, config)
    is Gen.DataRow -> Content(content, config)
    is Gen.ScoreRow -> Content(content, config)
    is Gen.ImageData -> ResourceImage(content, config)
  }
}
