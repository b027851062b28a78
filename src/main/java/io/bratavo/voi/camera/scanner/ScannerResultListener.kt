/*
 * Callback that wraps each ZoneInfo result in ScannerResultStateUpdate and passes it, with target
 * and null, to updateState.
 */
package io.bratavo.voi.camera.scanner

import androidx.lifecycle.j0_2

import kotlin.jvm.internal.Lambda

import livedata.updateState

import zones.ZoneInfo

class ScannerResultListener(
    private val target: j0_2<ScannerViewModel.State>
) : Lambda<Unit>(1), Function1<ZoneInfo, Unit> {
    override fun invoke(zoneInfo: ZoneInfo) {
        val update = ScannerResultStateUpdate(zoneInfo)
        updateState(target, null, update)
    }
}
