/*
 * Picks one of three packed colour values by ButtonState and returns it as a Color when invoked.
 */
package app.ui.button2

import androidx.compose.ui.graphics.Color

class ColorByState(
    private val state: ButtonState,
    private val enabledColor: Long,
    private val disabledColor: Long,
    private val submittedColor: Long
) : () -> Color {

    override fun invoke(): Color {
        return when (state) {
            // toULong keeps the Long's bits unchanged, so each argument must already hold Color's
            // packed value and not a plain ARGB integer.
            ButtonState.ENABLED -> Color(enabledColor.toULong())
            ButtonState.DISABLED -> Color(disabledColor.toULong())
            ButtonState.SUBMITTED -> Color(submittedColor.toULong())
        }
    }
}
