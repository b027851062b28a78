/*
 * Lays out a list of generated components as a spaced Row, a wrapping FlowRow, a spaced Column or
 * an overlapping Box, chosen by the arrangement. Requested stretch sizing is first resolved
 * against the parent config's fill flags. Each container except FlowRow builds its own
 * StretchedEmbedConfig with two remembered stretch lambdas and passes it to RenderContent for
 * every child. sizeModifier reads a config's horizontalStretch and verticalStretch whenever a size
 * is STRETCH.
 */
package app.flow4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.embed.RenderContent
import app.embed.StretchedEmbedConfig
import io.bratavo.oyster.Gen
import kotlin.math.max

/**
 * Spacing values are dp gaps between children along the main axis; wrapped rows also use vertical
 * spacing between lines.
 */
@Composable
fun FlowLayout(
  data: List<Gen.Component>,
  config: StretchedEmbedConfig,
  arrangement: Gen.Arrangement,
  horizontalAlignment: Gen.HorizontalAlignment,
  verticalAlignment: Gen.VerticalAlignment,
  horizontalSizing: Gen.Sizing,
  verticalSizing: Gen.Sizing,
  horizontalSpacing: Int,
  verticalSpacing: Int,
  modifier: Modifier,
) {
  // Example: STRETCH horizontal sizing with config.fillWidth false resolves to SHRINK, so the Row
  // case below passes fillWidth = false to its children.
  val fillWidth = resolveSizing(horizontalSizing, config.fillWidth)
  val fillHeight = resolveSizing(verticalSizing, config.fillHeight)

  // True only for a resolved SHRINK; EXACT and STRETCH both count as fillable.
  val fillWidthShrunkOrUnbounded = fillWidth == Gen.Sizing.SHRINK
  val fillHeightShrunkOrUnbounded = fillHeight == Gen.Sizing.SHRINK

  when (arrangement) {
    Gen.Arrangement.ROW -> {
      Row(
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp, toHorizontalAlignment(horizontalAlignment)),
        verticalAlignment = toVerticalAlignment(verticalAlignment),
        modifier = modifier,
      ) {
        // In RowScope the first lambda applies a weight that shares leftover width and the second
        // fills the row height; remember keeps the same lambda instances across recompositions.
        val rowConfig = StretchedEmbedConfig(
          config,
          remember { { target: Modifier, weight: Float -> target.weight(weight) } },
          remember { { target: Modifier, _: Float -> target.fillMaxHeight() } },
          fillWidth = !fillWidthShrunkOrUnbounded,
          fillHeight = true
        )

        data.forEach { dataItem ->
          RenderContent(
            content = dataItem,
            config = rowConfig,
          )
        }
      }
    }

    Gen.Arrangement.ROW_WRAP -> {
      FlowRow(
        horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.dp, toHorizontalAlignment(horizontalAlignment)),
        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp, toVerticalAlignment(verticalAlignment)),
        modifier = modifier
      ) {
        // Child rendering for the wrapping case is delegated to FlowRowRenderer, which receives
        // this FlowRowScope.
        val renderer = FlowRowRenderer(config, verticalAlignment, data)
        renderer.renderFlowRow(this)
      }
    }

    Gen.Arrangement.COLUMN -> {
      Column(
        verticalArrangement = Arrangement.spacedBy(verticalSpacing.dp, toVerticalAlignment(verticalAlignment)),
        horizontalAlignment = toHorizontalAlignment(horizontalAlignment),
        modifier = modifier,
      ) {
        // Mirrors the Row case: the first lambda fills the column width, the second applies a
        // ColumnScope weight, and fill height depends on the column not shrinking.
        val columnConfig = StretchedEmbedConfig(
          config,
          remember { { target: Modifier, _: Float -> target.fillMaxWidth() } },
          remember { { target: Modifier, weight: Float -> target.weight(weight) } },
          fillWidth = true,
          fillHeight = !fillHeightShrunkOrUnbounded
        )

        data.forEach { dataItem ->
          RenderContent(
            content = dataItem,
            config = columnConfig,
          )
        }
      }
    }

    Gen.Arrangement.STACK -> {
      Box(
        contentAlignment = CrossAxisAlignment(horizontalAlignment, verticalAlignment),
        modifier = modifier,
      ) {
        // BoxScope has no weight, so both lambdas simply fill the available space and children may
        // always fill both ways.
        val boxConfig = StretchedEmbedConfig(
          config,
          remember { { target: Modifier, _: Float -> target.fillMaxWidth() } },
          remember { { target: Modifier, _: Float -> target.fillMaxHeight() } },
          fillWidth = true,
          fillHeight = true
        )
        data.forEach { dataItem ->
          RenderContent(
            content = dataItem,
            config = boxConfig,
          )
        }
      }
    }
  }
}

/**
 * Adds the same increment to every edge, e.g. increment 4 with start 8 gives 12 dp start padding.
 */
fun paddingModifier(
  increment: Int, start: Int, end: Int, top: Int, bottom: Int,
): Modifier = Modifier.padding(start = (start + increment).dp, top = (top + increment).dp, end = (end + increment).dp, bottom = (bottom + increment).dp)

fun sizeModifier(
  arrangement: Gen.Arrangement,
  horizontalSizing: Gen.Sizing,
  verticalSizing: Gen.Sizing,
  widthSize: Int,
  heightSize: Int,
  stretchSize: Int,
  config: StretchedEmbedConfig,
): Modifier {
  val fillWidth = resolveSizing(horizontalSizing, config.fillWidth)
  val fillHeight = resolveSizing(verticalSizing, config.fillHeight)

  val widthResult = when (fillWidth) {
    Gen.Sizing.SHRINK -> Modifier.wrapContentWidth().width(IntrinsicSize.Min)

    Gen.Sizing.EXACT -> Modifier.width(widthSize.dp)

    Gen.Sizing.STRETCH -> {
      // Stretch amounts below 1 become 1, e.g. stretchSize 0 yields weight 1f, since Compose
      // weights must be positive.
      val stretchValue = max(1, stretchSize).toFloat()
      config.horizontalStretch(Modifier, stretchValue)
    }
  }

  return when (fillHeight) {
    Gen.Sizing.SHRINK -> {
      // Wrapping rows skip the intrinsic height constraint
      if (arrangement == Gen.Arrangement.ROW_WRAP) {
        widthResult.wrapContentHeight()
      } else {
        // Outside wrapping rows, a shrinking child is held to its minimum intrinsic height.
        widthResult.wrapContentHeight().height(IntrinsicSize.Min)
      }
    }

    Gen.Sizing.EXACT -> widthResult.height(heightSize.dp)
    // The height step chains onto the width modifier, so the result carries both axes.
    Gen.Sizing.STRETCH -> config.verticalStretch(widthResult, max(1, stretchSize).toFloat())
  }
}

/**
 * Only STRETCH is ever changed: with fill false it becomes SHRINK, while SHRINK and EXACT pass
 * through regardless of fill.
 */
fun resolveSizing(
  original: Gen.Sizing,
  fill: Boolean,
): Gen.Sizing {
  return if (original == Gen.Sizing.STRETCH && !fill) {
    Gen.Sizing.SHRINK
  } else {
    original
  }
}

fun toHorizontalAlignment(horizontal: Gen.HorizontalAlignment): Alignment.Horizontal = when (horizontal) {
  Gen.HorizontalAlignment.LEFT -> Alignment.Start
  Gen.HorizontalAlignment.CENTER -> Alignment.CenterHorizontally
  Gen.HorizontalAlignment.RIGHT -> Alignment.End
}

fun toVerticalAlignment(vertical: Gen.VerticalAlignment): Alignment.Vertical = when (vertical) {
  Gen.VerticalAlignment.TOP -> Alignment.Top
  Gen.VerticalAlignment.MIDDLE -> Alignment.CenterVertically
  Gen.VerticalAlignment.BOTTOM -> Alignment.Bottom
}
