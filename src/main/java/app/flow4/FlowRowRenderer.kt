package app.flow4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.embed.RenderContent
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen.FlowChild
import io.bratavo.oyster.Gen.ItemModel

public class FlowRowRenderer(
  private val flow: StretchedEmbedConfig,
  private val rowArrangement: ItemModel,
  private val children: List<FlowChild>,
) : Function3<RowScope, Composer, Int, Unit> {

  @Composable
  override fun invoke(columnScope: RowScope, composer: Composer, ignored: Int) {
    // Rebuilt on each composition; the row scope aligns children vertically according to
    // rowArrangement.
    val config = StretchedEmbedConfig(
      config = flow,
      popHandler = { _, _ -> },
      dismantler = { _, _ -> columnScope.RenderContent() },
      useNestedTabs = true,
      ignoreSafeAreaPadding = true,
      modifier = with(columnScope) { Modifier.align(rowArrangement.toVerticalAlignment()) }
    )

    // All children share one config and render in list order; an empty list draws nothing.
    children.forEach { flowChild ->
      flowChild.RenderContent(config)
    }
  }
}
