/*
 * Callback that wraps each permission result in CameraPermissionStateUpdate and passes it, with
 * target and null, to updateState.
 */
package io.bratavo.voi.camera.scanner

import androidx.lifecycle.j0_2

import kotlin.jvm.internal.Lambda

import livedata.updateState

class CameraPermissionListener(
    private val target: j0_2<ScannerViewModel.State>
) : Lambda<Unit>(1), Function1<Boolean, Unit> {
    override fun invoke(isGranted: Boolean) {
        val update = CameraPermissionStateUpdate(isGranted)
        updateState(target, null, update)
    }
}
