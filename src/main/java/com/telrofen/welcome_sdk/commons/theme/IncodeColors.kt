/*
 * Holds a fixed set of Compose colors built from packed ARGB values and hands each one out through
 * its own getter. Most getters advance the shared flowIndex and flowCounter by a fixed amount mod
 * 128, then throw if the result has the wrong parity, so whether a getter succeeds depends on the
 * calls made before it. The outline and overlay getters go through dispatchColor instead. It
 * combines keys from KeySource.Seed with constants and picks the color from what
 * KeySelector.select returns.
 */
package com.telrofen.welcome_sdk.commons.theme

import androidx.compose.ui.graphics.Color
import com.telrofen.welcome_sdk.commons.components.keys.KeySource
import keymix.KeyMixer
import keyselect.KeySelector

object IncodeColors {
    // Counters that drive the parity checks below.
    private var flowIndex: Int = 1
    private var flowCounter: Int = 0
    private var flowSeed: Int = 1

    private val colorSurface: Color = Color(1509949439)
    private val colorPrimary: Color = Color(2164260863L)
    private val colorOverlayDefault: Color = Color(16777215)
    private val colorError: Color = Color(4278221567L)
    private val colorWarning: Color = Color(4293259519L)
    private val colorSuccess: Color = Color(4292467161L)
    private val colorInfo: Color = Color(4282795076L)
    /**
     * The four colors below get their values in init rather than at their declaration.
     */
    private val colorOutline: Color
    private val colorDivider: Color
    private val colorOverlay: Color
    private val colorTransparentBlack: Color
    private var flowOffset: Int = 0

    /**
     * init runs once, when the object is first used. With flowSeed 1 the step is 36, which is
     * even, so nothing is thrown and flowOffset becomes 36.
     */
    init {
        Color(4291414473L)
        Color(4290559164L)
        colorOutline = Color(220276539)
        colorDivider = Color(4293519851L)
        colorOverlay = Color(2566914048L)
        colorTransparentBlack = Color(2147483648L)
        val step = flowSeed + 35
        flowOffset = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
    }

    /**
     * Starting from flowCounter 0 the step is 43, which is odd, so colorPrimary is returned and
     * flowIndex becomes 43. An even step throws instead.
     */
    fun getColorPrimary(): Color {
        val step = flowCounter + 43
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return colorPrimary
    }

    /**
     * Builds three masks from second, fifth and sixth with bitwise not and or, and feeds them with
     * the other arguments into KeyMixer.mix and KeySelector.select. Int arithmetic here wraps on
     * overflow. If select returns anything but 1, outlineColor is returned, and if it returns 1,
     * overlayColor is. Neither target reads the args array.
     */
    @JvmStatic
    fun dispatchColor(first: Int, second: Int, third: Int, fourth: Int, fifth: Int, args: Array<Any?>, sixth: Int): Any {
        val notSecond = second.inv()
        val lowMask = (sixth.inv() or notSecond or fifth).inv()
        val midMask = (notSecond or fifth.inv()).inv() or (fifth or sixth).inv()
        val highMask = (sixth or second).inv() or fifth
        val mixed = KeyMixer.mix(first, -298114539, -407681510 * third + (fifth + second + fourth))
        if (KeySelector.select(
                mixed, 813891584,
                first * 969284153 + (third * 289608994 + (fourth * 57881749
                    + (highMask * 205 + (midMask * -205 + (lowMask * -205 + (second * 57881954 + (fifth * 57881544 - 1472685786))))))),
                454098944,
                -1296629760 * mixed + (-2108424192 * first + (-328728576 * third + (-1845231616 * fourth + (-346253991 * highMask
                    + (346253991 * midMask + (lowMask * 346253991 + (2103481690 * second + (-1498977624 * fifth + 672923648))))))))
            ) != 1
        ) {
            return outlineColor(args)
        }
        return overlayColor(args)
    }

    fun getColorError(): Color {
        val step = flowIndex + 19
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return colorError
    }

    /**
     * Two checks run in a row: flowCounter + 21 must be odd, and that value mod 128 plus 11 must
     * be even. For example, flowCounter 0 gives 21 and then 32, so colorSurface is returned and
     * flowCounter is left at 32.
     */
    fun getColorSurface(): Color {
        val step = flowCounter + 21
        var next = step % 128
        flowIndex = next
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        next += 11
        flowCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return colorSurface
    }

    fun getColorWarning(): Color {
        val step = flowCounter + 75
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return colorWarning
    }

    fun getColorSuccess(): Color {
        val step = flowIndex + 89
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw NullPointerException()
        }
        return colorSuccess
    }

    /**
     * Draws four keys from KeySource.Seed, passing the first one drawn as sixth and the last as
     * first. It uses its own constants for second and fifth. The cast to Color holds because both
     * dispatch targets return a Color.
     */
    fun getColorOutline(): Color {
        val args = arrayOfNulls<Any>(0)
        val firstKey = KeySource.Seed.dispatchKey()
        val secondKey = KeySource.Seed.dispatchKey()
        val thirdKey = KeySource.Seed.dispatchKey()
        return dispatchColor(
            KeySource.Seed.dispatchKey(), 1745984527, thirdKey, secondKey, -1745984526, args, firstKey
        ) as Color
    }

    /**
     * Works like getColorOutline with a different pair of constants. Which color comes back
     * depends on KeySelector.select, not on this method's name.
     */
    fun getColorOverlay(): Color {
        val args = arrayOfNulls<Any>(0)
        val firstKey = KeySource.Seed.dispatchKey()
        val secondKey = KeySource.Seed.dispatchKey()
        val thirdKey = KeySource.Seed.dispatchKey()
        return dispatchColor(
            KeySource.Seed.dispatchKey(), -1939524647, thirdKey, secondKey, 1939524647, args, firstKey
        ) as Color
    }

    fun getColorInfo(): Color {
        // flowCounter is overwritten before the check. With flowIndex 1 it becomes 76, and the
        // step is 85, which is odd, so colorInfo is returned.
        flowCounter = (flowIndex + 75) % 128
        val step = flowCounter + 9
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return colorInfo
    }

    fun getColorDivider(): Color {
        val step = flowIndex + 13
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return colorDivider
    }

    /**
     * flowIndex is written twice, and the second value, from flowCounter + 75, is the one that
     * remains.
     */
    fun getColorTransparentBlack(): Color {
        var counter = flowCounter
        val step = counter + 69
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        counter += 75
        flowIndex = counter % 128
        return colorTransparentBlack
    }

    /**
     * Only dispatchColor reaches this method, when select returns 1.
     */
    private fun overlayColor(args: Array<Any?>): Any {
        flowCounter = (flowIndex + 61) % 128
        val step = flowCounter + 81
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return colorOverlay
    }

    /**
     * Returns colorOverlayDefault, not colorOverlay.
     */
    fun getColorBackgroundDefault(): Color {
        flowCounter = (flowIndex + 103) % 128
        val step = flowCounter + 107
        flowIndex = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        return colorOverlayDefault
    }

    /**
     * dispatchColor reaches this method for every result of select other than 1.
     */
    private fun outlineColor(args: Array<Any?>): Any {
        val step = flowIndex + 121
        flowCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return colorOutline
    }
}
