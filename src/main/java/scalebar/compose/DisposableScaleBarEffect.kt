/*
 * Effect body for Compose's DisposableEffect. When invoked, it returns a ScaleBarTag built from
 * the overlay and its tag, which Compose disposes when the effect leaves composition.
 */
package scalebar.compose

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.factories.ScaleBarTag

class DisposableScaleBarEffect(
    val mapScaleBarPlugin: ScaleBarOverlay,
    val scaleBarTag: String
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult =
        ScaleBarTag(1, mapScaleBarPlugin, scaleBarTag)
}
