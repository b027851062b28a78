/*
 * Runs one of two actions chosen by kind: kind 0 sets two boolean Compose states to false, and any
 * other kind passes a JSON exception to a passkey handler.
 */
package attribution2

import androidx.compose.runtime.MutableState
import org.json.JSONException
import passkey.PasskeyHandler
import passkey.internal.SwitchRunnable

class ResetStateAction(private val kind: Int, private val first: Any?, private val second: Any?) : () -> Unit {

    override operator fun invoke() {
        when (kind) {
            // The constructor arguments must match the kind; mismatched arguments throw
            // ClassCastException at these casts.
            0 -> {
                (first as MutableState<Boolean>).value = false
                (second as MutableState<Boolean>).value = false
            }
            else -> {
                // Hands the exception to the handler on its executor.
                val handler = first as PasskeyHandler
                handler.executor.execute(SwitchRunnable(0, handler, second as JSONException))
            }
        }
    }
}
