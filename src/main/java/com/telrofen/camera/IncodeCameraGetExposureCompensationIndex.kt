/*
 * Reads the exposure compensation index from the holder's camera info, returning it as a nullable
 * Int.
 */
package com.telrofen.camera

import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraGetExposureCompensationIndex : Function1<InstanceHolder, Int?> {
    override operator fun invoke(value: InstanceHolder): Int? = value.cameraInfo.exposureState.exposureCompensationIndex
}
