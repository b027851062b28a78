/*
 * Reads from the holder's camera info whether exposure compensation is supported, returned as a
 * nullable Boolean.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraIsExposureCompensationSupported : Function1<InstanceHolder, Boolean?> {
    override operator fun invoke(value: InstanceHolder): Boolean? = value.cameraInfo.exposureState.isExposureCompensationSupported
}
