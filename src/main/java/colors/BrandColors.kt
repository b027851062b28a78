/*
 * Builds the brand palette once, on first access to the object, by passing each packed literal
 * through ColorUtil.fromArgb, then derives a pair of translucent variants from six of those tones
 * with copy(alpha).
 */
package colors

import androidx.compose.ui.graphics.Color
import graphics.ColorUtil

/**
 * Represents a palette of 18 brand colors, each specified as a 32-bit ARGB value,
 * plus translucent variants of selected tones.
 */
object BrandColors {

    /**
     * The literals need the L suffix because every one of them exceeds Int.MAX_VALUE and so cannot
     * be an Int literal.
     */
    val brandTone1 = ColorUtil.fromArgb(4293724674L)

    val brandTone2 = ColorUtil.fromArgb(4289070849L)

    val brandTone3 = ColorUtil.fromArgb(4294209900L)

    val brandTone4 = ColorUtil.fromArgb(4278220251L)

    val brandTone5 = ColorUtil.fromArgb(4278211225L)

    val brandTone6 = ColorUtil.fromArgb(4283277030L)

    val brandTone7 = ColorUtil.fromArgb(4291298025L)

    val brandTone8 = ColorUtil.fromArgb(4287365539L)

    val brandTone9 = ColorUtil.fromArgb(4292431600L)

    val brandTone10 = ColorUtil.fromArgb(4283617756L)

    val brandTone11 = ColorUtil.fromArgb(4281963162L)

    val brandTone12 = ColorUtil.fromArgb(4287029223L)

    val brandTone13 = ColorUtil.fromArgb(4278224197L)

    val brandTone14 = ColorUtil.fromArgb(4278213936L)

    val brandTone15 = ColorUtil.fromArgb(4283279997L)

    val brandTone16 = ColorUtil.fromArgb(4294947072L)

    val brandTone17 = ColorUtil.fromArgb(4289887232L)

    val brandTone18 = ColorUtil.fromArgb(4294953037L)

    /**
     * The variants must stay below the tones they copy, because object properties are initialized
     * top to bottom and a copy taken earlier would read a base tone that has not been set yet.
     */
    val brandTone13Tint = brandTone13.copy(alpha = 0.1f)
    /**
     * Each Overlay differs from its Tint only in alpha, 0.2f against 0.1f, so it is twice as
     * opaque over the same color.
     */
    val brandTone13Overlay = brandTone13.copy(alpha = 0.2f)

    val brandTone16Tint = brandTone16.copy(alpha = 0.1f)
    val brandTone16Overlay = brandTone16.copy(alpha = 0.2f)

    val brandTone1Tint = brandTone1.copy(alpha = 0.1f)
    val brandTone1Overlay = brandTone1.copy(alpha = 0.2f)

    val brandTone4Tint = brandTone4.copy(alpha = 0.1f)
    val brandTone4Overlay = brandTone4.copy(alpha = 0.2f)

    val brandTone7Tint = brandTone7.copy(alpha = 0.1f)
    val brandTone7Overlay = brandTone7.copy(alpha = 0.2f)

    val brandTone10Tint = brandTone10.copy(alpha = 0.1f)
    val brandTone10Overlay = brandTone10.copy(alpha = 0.2f)
}
