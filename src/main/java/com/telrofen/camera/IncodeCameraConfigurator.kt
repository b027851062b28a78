package com.telrofen.camera

import android.util.Size
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy

/**
 * Resolutions the capture screens ask the camera for. Documents are captured at the highest
 * resolution the device offers, so text stays readable; a selfie needs far less.
 */
object IncodeCameraConfigurator {

    fun idCapturePreviewResolutionSelector(): ResolutionSelector = highest()

    fun idCaptureAnalysisResolutionSelector(): ResolutionSelector = highest()

    fun selfiePreviewResolutionSelector(): ResolutionSelector = bounded(Size(1280, 720))

    fun selfieAnalysisResolutionSelector(): ResolutionSelector = bounded(Size(1280, 720))

    private fun highest(): ResolutionSelector = ResolutionSelector.Builder()
        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
        .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
        .build()

    private fun bounded(size: Size): ResolutionSelector = ResolutionSelector.Builder()
        .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
        .setResolutionStrategy(ResolutionStrategy(size, ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER_THEN_HIGHER))
        .build()
}
