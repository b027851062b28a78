package com.telrofen.camera.commons.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import com.telrofen.camera.CameraConstants
import com.telrofen.camera.IncodeCameraSelector
import kotlin.math.atan

/** What the selfie's guide needs to know of the device's cameras. */
object CameraXUtils {

    /**
     * Whether the camera facing [selector]'s way sees a narrow field (under 60° across), so that a
     * face fills more of its frame; false where the device has no such camera.
     */
    @JvmStatic
    fun isNarrow(context: Context, selector: IncodeCameraSelector): Boolean {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return false
        val facing = if (selector.facing == IncodeCameraSelector.Facing.FRONT) CameraCharacteristics.LENS_FACING_FRONT else CameraCharacteristics.LENS_FACING_BACK
        val camera = manager.cameraIdList.map { manager.getCameraCharacteristics(it) }
            .firstOrNull { it.get(CameraCharacteristics.LENS_FACING) == facing } ?: return false
        val focalLength = camera.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: return false
        val sensorWidth = camera.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)?.width ?: return false
        return Math.toDegrees(2 * atan(sensorWidth / (2.0 * focalLength))) < CameraConstants.CAMERA_HORIZONTAL_VIEW_ANGLE_NARROW_WIDE_THRESHOLD
    }
}
