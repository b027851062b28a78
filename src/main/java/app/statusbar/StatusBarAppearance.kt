package app.statusbar

import activity.ActivityResolver
import android.content.Context
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.graphics.ColorUtils

/**
 * A helper to make an Activity's system bars appearance consistent by deciding whether dark text/
 * icons are legible against a [Color].
 */
class StatusBarAppearance(
    val lightStatusBar: Boolean,
    val lightNavigationBar: Boolean
) {
    /**
     * Does nothing when the context resolves to no Activity, since there is then no window to
     * style.
     */
    fun applyBarColor(context: Context, color: Int) {
        val window: Window = ActivityResolver.findActivity(context)?.window ?: return

        val rgbColor = color.asRGBColor()

        val contrastWhite = ColorUtils.calculateContrast(Color.WHITE, rgbColor)
        val contrastBlack = ColorUtils.calculateContrast(Color.BLACK, rgbColor)

        val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, window.decorView)

        if (lightStatusBar) {
            // True only when black contrasts more with the color than white; on a tie the argument
            // is false.
            windowInsetsControllerCompat.isAppearanceLightStatusBars = contrastWhite < contrastBlack
        }

        if (lightNavigationBar) {
            windowInsetsControllerCompat.isAppearanceLightNavigationBars = contrastWhite < contrastBlack
        }
    }

    // Use opaque color when comparing contrast ratios to ignore alpha channel
    private fun Int.asRGBColor() = Color.rgb(Color.red(this), Color.green(this), Color.blue(this))
}
