/*
 * Supplies a fixed app version, id and user role. It also supplies an instance id, which is read
 * from private shared preferences when the object is constructed, or written there the first time.
 */
package app.shortcuts

import android.content.Context
import appinfo.AppInfo
import app.storage.LongFieldStringStarter
import java.util.UUID

internal class AppInfoImpl(appContext: Context) : AppInfo {
    override val appVersion: String = "3.366.0"
    override val appId: String = "io.bratavo.voi"
    override val userRole: String = "Rider"

    // Reuses the stored instance id, or creates and stores a new one
    override val instanceId: String = appContext
        .getSharedPreferences("io.bratavo.voi.unique_identifiers", Context.MODE_PRIVATE)
        .let { prefs ->
            prefs.getString("instanceId", null)?.let { savedUUID ->
                savedUUID
            } ?: run {
                // This runs only when no string is stored under instanceId. The new random UUID is
                // handed to saveString so that later constructions read it back instead of making
                // another.
                UUID.randomUUID()
                    .toString()
                    .also { newUUID ->
                        LongFieldStringStarter.saveString(prefs, "instanceId", newUUID)
                    }
            }
        }
}
