/*
 * Returns Build.MODEL, the device model name, as a string supplier.
 */
package app.device

import android.os.Build

object ModelName : () -> String {
    override fun invoke(): String {
        return Build.MODEL
    }
}
