/*
 * Contract for publishing launcher shortcuts; the method targets API 25 and up.
 */
package app.shortcuts

import android.annotation.TargetApi
import android.os.Build

interface ShortcutPublisher {
    @TargetApi(Build.VERSION_CODES.N_MR1)
    fun publish()
}
