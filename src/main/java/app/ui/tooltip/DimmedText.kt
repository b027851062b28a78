/*
 * Draws the given string in the label style read from TooltipLocals.LocalTextStyles. Its color is
 * based on the current content color, and it is drawn by a single call to MaterialText.text.
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.material.ContentColorLocals
import app.material.MaterialText
import app.styles.TextStyles

class DimmedText(val text: String) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composable: Composer, composition: Int) {
        if ((composition and 3) == 2 && composable.j()) {
            composable.O()
        } else {
            val textStyle = (composable.A(TooltipLocals.LocalTextStyles) as TextStyles).label
            // Current content color at half opacity.
            val color: Long = Color.b((composable.A(ContentColorLocals.contentColor) as Color).j(), 0.5f, 14)
            // Only the text, the color and the style are set here; every other argument is a zero,
            // null or false default.
            MaterialText.text(this.text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composable, 0, 0, 65530)
        }
    }
}
