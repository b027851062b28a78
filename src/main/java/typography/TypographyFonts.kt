package typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

/**
 * Font family with regular, medium and semibold variants.
 */
internal object TypographyFonts {
    /**
     * The regular entry gives no weight, so it is registered as FontWeight.Normal; the other files
     * are chosen by matching weight.
     */
    val fontFamily =
        FontFamily(
            // Regular (400)
            Font(R.font.dm_mono),
            // Medium (500)
            Font(R.font.dm_mono_medium, FontWeight.Medium),
            // SemiBold (600)
            Font(R.font.dm_mono_semibold, FontWeight.SemiBold)
        )
}
