/*
 * Copies Compose-side scale bar options onto a ScaleBarImpl by rebuilding its settings. It starts
 * from the current settings, overwrites the colours, margins, text size and display options, and
 * assigns the result back. Colours become ARGB ints, Dp and sp values become pixels using the
 * stored density, and the fade duration becomes milliseconds.
 */
package scalebar.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.mapbox.maps.plugin.scalebar.ScaleBarImpl
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * A settings updater. Used with [ScaleBarOverlay.Content] to set all the scale bar's settings.
 */
class ScaleBarSettingsUpdater(
    val density: Density,
    val primaryColor: Color,
    val secondaryColor: Color,
    val textColor: Color,
    val startMargin: Dp,
    val topMargin: Dp,
    val endMargin: Dp,
    val bottomMargin: Dp,
    val textSize: TextUnit,
    val showText: Boolean,
    val fadeDuration: Duration,
    val showScale: Boolean,
    val opacity: Float,
) : (ScaleBarImpl) -> Unit {

    override fun invoke(impl: ScaleBarImpl) {
        // Starting from toBuilder keeps any field not set below at its current value.
        val scaleBarSettings = impl.settings.toBuilder().apply {
            this.primaryColor = this@ScaleBarSettingsUpdater.primaryColor.toArgb()
            this.secondaryColor = this@ScaleBarSettingsUpdater.secondaryColor.toArgb()
            this.textColor = this@ScaleBarSettingsUpdater.textColor.toArgb()
            // Dp to pixels multiplies by density; for example, 2.dp at density 2.0 gives 4f.
            this.startMargin = with(density) { this@ScaleBarSettingsUpdater.startMargin.toPx() }
            this.topMargin = with(density) { this@ScaleBarSettingsUpdater.topMargin.toPx() }
            this.endMargin = with(density) { this@ScaleBarSettingsUpdater.endMargin.toPx() }
            this.bottomMargin = with(density) { this@ScaleBarSettingsUpdater.bottomMargin.toPx() }
            // sp also applies the font scale, so 8.sp at density 2.0 and font scale 1.0 gives 16f.
            this.textSize = with(density) { this@ScaleBarSettingsUpdater.textSize.toPx() }
            this.showText = this@ScaleBarSettingsUpdater.showText
            // The default of 15 milliseconds becomes 15L here.
            this.fadeDuration = this@ScaleBarSettingsUpdater.fadeDuration.toLong(DurationUnit.MILLISECONDS)
            this.showScale = this@ScaleBarSettingsUpdater.showScale
            this.opacity = this@ScaleBarSettingsUpdater.opacity
            // isEnabled is set to false on every update, whatever the other inputs are.
            this.isEnabled = false
        }.build()
        // Only this assignment changes impl; the builder by itself leaves the existing settings
        // untouched.
        impl.settings = scaleBarSettings
    }

}
