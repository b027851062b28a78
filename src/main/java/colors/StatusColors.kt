/*
 * Builds each status value once, on first access to the object, through ColorUtil.fromArgb; unlike
 * BrandColors, no translucent variants are derived here.
 */
package colors

import graphics.ColorUtil

/**
 * Represents a palette of 14 status colors, each specified as a 32-bit ARGB value.
 */
object StatusColors {

    /**
     * These are Long literals because each exceeds Int.MAX_VALUE, and every entry is defined only
     * by its own literal.
     */
    val statusTone1 = ColorUtil.fromArgb(4278915615L)

    val statusTone2 = ColorUtil.fromArgb(4294963445L)

    val statusTone3 = ColorUtil.fromArgb(4291839808L)

    val statusTone4 = ColorUtil.fromArgb(4287432193L)

    val statusTone5 = ColorUtil.fromArgb(4283433986L)

    val statusTone6 = ColorUtil.fromArgb(4293654011L)

    val statusTone7 = ColorUtil.fromArgb(4280222981L)

    val statusTone8 = ColorUtil.fromArgb(4287212488L)

    val statusTone9 = ColorUtil.fromArgb(4294958297L)

    val statusTone10 = ColorUtil.fromArgb(4294282887L)

    val statusTone11 = ColorUtil.fromArgb(4282736517L)

    val statusTone12 = ColorUtil.fromArgb(4289450474L)

    val statusTone13 = ColorUtil.fromArgb(4280563808L)

    val statusTone14 = ColorUtil.fromArgb(4284974501L)
}
