/*
 * Declares initialization from an Android Context and exposes DeviceStateProvider options.
 */
package app.device

import android.content.Context

interface ContextInitializer {
    fun initialize(context: Context)

    val options: DeviceStateProvider
}
