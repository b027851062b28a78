/*
 * Supplies a CameraStatsManager by wrapping statsProvider in a scoped provider and casting the
 * value it returns.
 */
package app.camera2

import app.di2.Factory
import app.di2.Provider2
import app.di2.ScopedProvider
import app.location.GpsUtils
import app.ui.CameraStatsManager
import app.ui.CameraStatsSource

class CameraStatsProvider(val cameraStatsManager: GpsUtils, val statsProvider: Provider2<CameraStatsSource>) : Factory {
    override fun get() = ScopedProvider.asScoped(statsProvider).get() as CameraStatsManager
}
