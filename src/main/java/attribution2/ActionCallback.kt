/*
 * Picks its behaviour by kind: kind 0 clears a boolean Compose state and returns Unit, and any
 * other kind builds a device display name from a DeviceDetails target.
 */
package attribution2

import androidx.compose.runtime.MutableState
import device.DeviceDetails

class ActionCallback(
    private val target: Any?,
    private val kind: Int
):  () -> Any  {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = false
                Unit
            }
            else -> {
                // Prefixes the manufacturer unless the model already contains it.
                val device = target as DeviceDetails
                // With manufacturer "Acme", a model of "Acme X1" stays "Acme X1" and a model of
                // "X1" becomes "Acme X1".
                if (device.manufacturer().isEmpty()) device.model()
                else if (device.model().contains(device.manufacturer())) device.model()
                else "${device.manufacturer()} ${device.model()}"
            }
        }
    }
}
