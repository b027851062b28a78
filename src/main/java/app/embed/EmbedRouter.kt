package app.embed

import androidx.compose.runtime.Composable
import app.compose2.AlignedText
import app.compose2.BlockContent
import app.compose2.ChipContent
import app.compose2.LinkedTextBlock
import app.ui.list.DataRowContent
import app.ui.icons.SizedResourceImage
import app.ui.icons.StatusIcon
import app.ui.icons.VehicleModelImage
import app.ui.icons.ResourceImage
import app.ui.list.ScoreRowContent
import io.bratavo.oyster.Gen

/** Dispatches a [Gen.FlowChild] to the matching composable. */
@Composable
fun RenderContent(data: Gen.FlowChild, config: StretchedEmbedConfig) {
  // Branches are checked top to bottom and the first matching type wins. Every renderer gets the
  // same StretchedEmbedConfig, so stretch and fill settings apply to all node kinds.
  when (data) {
    is Gen.BlockNode -> BlockContent(data, config)
    is Gen.ChipNode -> ChipContent(data, config)
    is Gen.ParagraphNode -> AlignedText(data, config)
    is Gen.TextNode -> LinkedTextBlock(data, config)
    is Gen.StatusIconData -> StatusIcon.render(data, config)
    is Gen.SizedImageData -> SizedResourceImage.render(data, config)
    is Gen.VehicleModelData -> VehicleModelImage.render(data, config)
    is Gen.DataRow -> DataRowContent.Content(data, config)
    is Gen.ScoreRow -> ScoreRowContent.Content(data, config)
    is Gen.ImageData -> ResourceImage.render(data, config)
  }
}
