/*
 * Returns Build.VERSION.RELEASE, the user-visible OS version, as a supplier.
 */
package app.device

import android.os.Build

object ReleaseName : () -> String {
    override fun invoke(): String {
        return Build.VERSION.RELEASE
    }
}
