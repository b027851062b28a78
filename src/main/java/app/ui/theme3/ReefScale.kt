package app.ui.theme3

/**
 * Size and spacing steps of the design system in dp, as plain numbers: sizeN is N × 4 dp, space4
 * is 16 dp, and radiusFull is a corner radius large enough to round any control into a pill.
 */
object ReefScale {
    const val space4 = 16f
    const val size8 = 32f
    const val size9 = 36f
    const val size11 = 44f
    const val size12 = 48f
    const val radiusFull = 1000f
}
