package graphics

import androidx.compose.ui.graphics.Color

/** Colour helpers of the palette objects. */
object ColorUtil {
    /** The colour of a 32-bit 0xAARRGGBB value (given as a Long, as such values exceed Int.MAX_VALUE). */
    fun fromArgb(argb: Long): Color = Color(argb)
}
