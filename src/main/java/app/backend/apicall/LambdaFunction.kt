/*
 * Runs one of three unrelated bodies chosen by kind: a precheck-token backend call, a lazy-item
 * wrapper around captured content, or a measure step that raises minimum constraints. Every branch
 * casts its untyped inputs, so a wrong type throws ClassCastException.
 */
package app.backend.apicall

import io.bratavo.voi.backend.VoiBackendApi

/** Lambda body shared by several call sites, selected by [kind]; [captured] is the value each one closes over. */
class LambdaFunction(private val captured: Any, private val kind: Int) : (Any, Any, Any) -> Any {
  /**
   * Any kind other than 0 or 1 falls through to the measuring branch.
   */
  override fun invoke(p1: Any, p2: Any, p3: Any): Any = when (kind) {
    0 -> (p1 as VoiBackendApi).getPrecheckToken(
      p2 as String,
      PrecheckTokenRequest(captured as String),
      null,
    )

    1 -> {
      val content = captured as androidx.compose.runtime.internal.ComposableLambda
      val scope = p1 as androidx.compose.foundation.lazy.LazyItemScope
      val composer = p2 as androidx.compose.runtime.Composer
      val flags = p3 as Int
      val dirty = if (flags and 0x6 == 0) flags or if (composer.Y(scope)) 0x4 else 0x2 else flags

      if (composer.w(dirty and 0x1, dirty and 0x13 != 0x12)) {
        // Only the 0xe bits of dirty are passed on, with 0x30 added; for dirty 0x5 that gives
        // 0x34.
        content.invoke(scope, 0, composer, dirty and 0xe or 0x30)
      } else {
        composer.O()
      }
      Unit
    }

    else -> {
      val scope = p1 as androidx.compose.ui.layout.MeasureScope
      val content = p2 as androidx.compose.ui.layout.Measurable
      val constraints = p3 as androidx.compose.ui.unit.Constraints

      val alignment = captured as androidx.compose.foundation.text.O0_2
      val packedValue = alignment.f

      // The upper and lower 32 bits become the two minimums; packed 0x64_0000_0032 gives 100 and
      // 50, and 100 coerced into 0..80 becomes 80.
      val horizontalBias = packedValue shr 0x20
      val verticalBias = packedValue and 0xFFFF_FFFF
      val placeable = content.measure(
        constraints.copy(
          minWidth = horizontalBias.toInt().coerceIn(constraints.minWidth, constraints.maxWidth),
          minHeight = verticalBias.toInt().coerceIn(constraints.minHeight, constraints.maxHeight),
        ),
      )

      scope.layout(
        placeable.width,
        placeable.height,
        placementBlock = app.activityscore.ui.CapturingLambda(placeable, 0x5),
      )
    }
  }
}
