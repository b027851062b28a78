package app.flow4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.embed.RenderContent
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.FlowChild
import io.bratavo.oyster.Gen

public class FlowRowRenderer(
  private val flow: StretchedEmbedConfig,
  private val rowArrangement: Gen.VerticalAlignment,
  private val children: List<FlowChild>,
) {

  @Composable
  fun renderFlowRow(columnScope: RowScope) {
    // Rebuilt on each composition; the row scope aligns children vertically according to
    // rowArrangement. Stretching leaves a child's modifier as it is.
    val config = StretchedEmbedConfig(
      flow,
      { target, _ -> target },
      { target, _ -> target },
      fillWidth = true,
      fillHeight = true,
      modifier = with(columnScope) { Modifier.align(toVerticalAlignment(rowArrangement)) }
    )

    // All children share one config and render in list order; an empty list draws nothing.
    children.forEach { flowChild ->
      RenderContent(flowChild, config)
    }
  }
}
