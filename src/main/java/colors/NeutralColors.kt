/*
 * Builds each neutral value once, on first access to the object, through ColorUtil.fromArgb; none
 * of these values is derived from another.
 */
package colors

import graphics.ColorUtil

/**
 * Represents a palette of 13 neutral colors, each specified as a 32-bit ARGB value.
 */
object NeutralColors {

    val neutralTone1 = ColorUtil.fromArgb(4279636756L)

    /**
     * ThemeColors derives themeTone20 through themeTone28 from this value at alphas 0.1f to 0.9f,
     * so changing it shifts all nine of them.
     */
    val neutralTone2 = ColorUtil.fromArgb(4282399805L)

    val neutralTone3 = ColorUtil.fromArgb(4293782509L)

    val neutralTone4 = ColorUtil.fromArgb(4281149738L)

    val neutralTone5 = ColorUtil.fromArgb(4290294965L)

    val neutralTone6 = ColorUtil.fromArgb(4281478703L)

    val neutralTone7 = ColorUtil.fromArgb(4288189589L)

    val neutralTone8 = ColorUtil.fromArgb(4291873997L)

    val neutralTone9 = ColorUtil.fromArgb(4294111990L)

    val neutralTone10 = ColorUtil.fromArgb(4280228893L)

    val neutralTone11 = ColorUtil.fromArgb(4293453029L)

    val neutralTone12 = ColorUtil.fromArgb(4286084213L)

    val neutralTone13 = ColorUtil.fromArgb(4283978837L)

}
