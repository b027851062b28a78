package app.camera3

import app.payment.button.EmbedAction
import java.util.Locale

/**
 * Updates the code for accepted keyboard input.
 * Accepts up to four letters or digits and upper-cases them.
 */
class InputFormatter(
    private val callback: Function1<Any, Unit>,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                val text = arg as String
                // Longer or non-alphanumeric input is dropped whole, not trimmed, and the callback
                // is not called.
                if (text.length <= 4) {
                    if (text.all { it.isLetterOrDigit() }) {
                        // Locale.ROOT keeps upper-casing independent of the device language.
                        callback.invoke(text.uppercase(Locale.ROOT))
                    }
                }
            }
            else -> callback.invoke(arg as EmbedAction)
        }
    }
}
