/*
 * Computes screen geometry for the circular selfie preview and the face-size limits handed to face
 * analysis. generateCameraPreviewParams derives a circle diameter from display metrics capped by a
 * dimension resource, centers it horizontally and puts its top a sixth of the way down the screen.
 * getMinFaceSizeDimension scales the resulting params' size by a device-dependent factor, and
 * getFaceSizeConstraint returns fixed fractional bounds.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import android.content.Context
import android.content.res.Resources
import androidx.compose.ui.geometry.Offset
import com.telrofen.camera.IncodeCameraSelector
import com.telrofen.camera.analysis.face.FaceAnalyzer
import com.telrofen.camera.commons.utils.CameraXUtils
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.ui.selfie_scan.state.CameraPreviewParams

internal object SelfieGuidelineSpecs {
    private const val PREVIEW_SIZE_FACTOR_PHONE = 0.7f
    private const val PREVIEW_SIZE_FACTOR_TABLET = 0.5f

    private const val CONSTRAIN_TOP_FACTOR = 0.2f
    private const val CONSTRAIN_BOTTOM_FACTOR = 0.95f
    private const val CONSTRAIN_START_END_FACTOR = 0.2f

    private const val PREVIEW_SCREEN_HEIGHT_FACTOR = 0.58f
    private const val PREVIEW_SCREEN_WIDTH_FACTOR = 0.8f
    private const val PREVIEW_DIAMETER_FACTOR = 0.65f
    private const val PREVIEW_PADDING_DP = 20f

    /**
     * Returns 0.5 when CameraXUtils.isNarrow reports true for the front camera, otherwise 0.7.
     */
    private fun getPreviewScale(context: Context): Float =
        if (CameraXUtils.isNarrow(
                context,
                IncodeCameraSelector(IncodeCameraSelector.Facing.FRONT),
            )
        ) {
            PREVIEW_SIZE_FACTOR_TABLET
        } else {
            PREVIEW_SIZE_FACTOR_PHONE
        }

    fun generateCameraPreviewParams(resources: Resources): CameraPreviewParams {
        val screenHeight = resources.displayMetrics.heightPixels
        val screenWidth = resources.displayMetrics.widthPixels
        val previewPadding = PREVIEW_PADDING_DP * resources.displayMetrics.density
        val maxPreviewDiameter =
            resources.getDimension(R.dimen.onboard_sdk_circle_camera_diameter_max)

        // Example: on a 1080x2340 screen the candidates are 864 and 1357.2, so the diameter is 864
        // unless the resource maximum is smaller.
        val previewDiameter = minOf(
            PREVIEW_SCREEN_WIDTH_FACTOR * screenWidth,
            PREVIEW_SCREEN_HEIGHT_FACTOR * screenHeight,
            maxPreviewDiameter,
        )
        val previewRadius = previewDiameter / 2f
        // A y of height/6 plus the radius puts the circle's top edge at height/6, e.g. 390 + 432 =
        // 822.
        val previewCenter = Offset(
            screenWidth / 2f,
            screenHeight / 6f + previewRadius,
        )

        // The glow box extends the padding past the circle; at density 2.75 the padding is 55 px,
        // giving left 540 - 432 - 55 = 53.
        val faceGlowLeft = previewCenter.x - previewRadius - previewPadding
        val faceGlowTop = previewCenter.y - previewRadius - previewPadding

        return CameraPreviewParams(
            previewRadius,
            previewCenter,
            previewDiameter + 2 * previewPadding,
            faceGlowLeft,
            faceGlowTop,
        )
    }

    fun getMinFaceSizeDimension(context: Context, cameraPreviewParams: CameraPreviewParams): Float {
        // Uses the padded size, not the bare diameter: e.g. 974 × 0.7 × 0.65 ≈ 443.
        val criticalDimension = cameraPreviewParams.size * getPreviewScale(context)
        return criticalDimension * PREVIEW_DIAMETER_FACTOR
    }

    /**
     * Passes 0.2, 0.2, 0.8 and 0.95, where the first and third values mirror each other around
     * 0.5.
     */
    fun getFaceSizeConstraint() =
        FaceAnalyzer.FaceSizeConstraint(
            CONSTRAIN_START_END_FACTOR,
            CONSTRAIN_TOP_FACTOR,
            1f - CONSTRAIN_START_END_FACTOR,
            CONSTRAIN_BOTTOM_FACTOR,
        )
}
