/*
 * Returns Build.ID, the platform build identifier, as a string supplier.
 */
package app.device

import android.os.Build

object BuildIdName : () -> String {
    override fun invoke(): String {
        return Build.ID
    }
}
