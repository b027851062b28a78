package com.ixsafen.android.sdk.capture.common.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.ui.CaptureType

/**
 * Whether the app holds the runtime permissions a capture needs (written from its caller,
 * PermissionGatedSupplier): the camera, and the microphone too for a video.
 */
class RuntimePermissionsManager(private val context: Context) {
    fun hasPermissionsForCaptureType(captureType: CaptureType): Boolean {
        val needed = if (captureType == CaptureType.VIDEO) listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) else listOf(Manifest.permission.CAMERA)
        return needed.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }
}
