package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import androidx.annotation.Keep
import com.telrofen.recogkit.ImageProcessingKit

/**
 * This class is intended to be a facade for RecogKit, used for document analysis only.
 */
@Keep
internal class ImageKitWrapper {
    /**
     * Return type is whatever ImageProcessingKit reports for the frame's center.
     */
    fun getCenterBrightnessLevel(bitmap: Bitmap) =
        ImageProcessingKit.getCenterBrightnessLevel(bitmap)
}
