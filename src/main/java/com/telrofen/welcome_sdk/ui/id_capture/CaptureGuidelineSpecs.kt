/*
 * Computes the centered rectangle where the ID capture guideline is drawn over a camera preview,
 * plus the size constraint handed to the document analyzer. Every guideline overload ends in the
 * Size-based one. That core takes a share of the preview width as the long side, divides it by a
 * landscape aspect ratio to get the short side, then shrinks the box to fit the preview while
 * keeping its proportions.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import android.view.View
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.welcome_sdk.modules.IdScan.IdType

internal object CaptureGuidelineSpecs {
    /**
     * Condensed frames use a 0.9 vertical multiplier instead of 1.25; the width ratio keeps its
     * 0.88 default, and the multiplier only matters when the spec is vertical.
     */
    fun deriveCaptureGuidelineSize(
        captureFrameSpec: CaptureUiState.CaptureFrameSpec,
        preview: View,
        shouldCondense: Boolean = false
    ) = deriveCaptureGuidelineSize(
        captureFrameSpec.documentType.toIdType(),
        captureFrameSpec.vertical,
        preview,
        verticalFrameMultiplier = if (shouldCondense) 0.9f else 1.25f
    )

    fun deriveCaptureGuidelineSize(
        captureFrameSpec: CaptureUiState.CaptureFrameSpec,
        previewSize: Size,
        shouldCondense: Boolean = false
    ) = deriveCaptureGuidelineSize(
        captureFrameSpec.documentType.toIdType(),
        captureFrameSpec.vertical,
        previewSize,
        verticalFrameMultiplier = if (shouldCondense) 0.9f else 1.25f
    )

    /**
     * Uses the view's width and height at call time; before layout both are 0, which makes every
     * step yield 0 and the result an empty Rect at the origin.
     */
    fun deriveCaptureGuidelineSize(
        idType: IdType,
        isVertical: Boolean,
        preview: View,
        guidelineMaxSizeFromPreviewWidthRatio: Float = 0.88f,
        verticalFrameMultiplier: Float = 1.25f
    ) = deriveCaptureGuidelineSize(
        idType,
        isVertical,
        Size(preview.width.toFloat(), preview.height.toFloat()),
        guidelineMaxSizeFromPreviewWidthRatio,
        verticalFrameMultiplier
    )

    fun deriveCaptureGuidelineSize(
        idType: IdType,
        isVertical: Boolean,
        previewSize: Size,
        guidelineMaxSizeFromPreviewWidthRatio: Float = 0.88f,
        verticalFrameMultiplier: Float = 1.25f
    ): Rect {
        // Example: a 1000×2000 vertical preview with defaults gives 880, then 880×1.25 = 1100 as
        // the height and 1100/1.6 = 687.5 as the width; both fit, so the Rect is (156.25, 450,
        // 843.75, 1550).
        val maxGuidelineSize = previewSize.width * guidelineMaxSizeFromPreviewWidthRatio
        
        // 1. Multiplier applies only to vertical frames
        val idRatio = if (isVertical) verticalFrameMultiplier else 1f

        // 2. Landscape aspect ratios (w:h)
        val landscapeAspectRatio = when (idType) {
            IdType.PASSPORT -> 1.36f
            else -> 1.6f
        }

        // 3. Apply aspect ratio to get base dimensions based on width constrain
        var guidelineSizeWidth = maxGuidelineSize * idRatio
        var guidelineSizeHeight: Float
        
        if (isVertical) {
            // Portrait: height is the longer axis, width the shorter one
            guidelineSizeHeight = guidelineSizeWidth
            guidelineSizeWidth = guidelineSizeHeight / landscapeAspectRatio
        } else {
            // Landscape: Width > Height
            guidelineSizeHeight = guidelineSizeWidth / landscapeAspectRatio
        }

        // 4. Constraints to ensure it fits in the screen
        Unit.also {
            // Width is clamped first, then height; the height step only shrinks both sides, so
            // after it the box fits both axes. Example: a landscape 1000×500 preview gives
            // 880×550, so height becomes 500 and width 800.
            if (guidelineSizeWidth > previewSize.width) {
                // Adjust size that width fits the screen, and calculate smth result proportionally
                guidelineSizeWidth = previewSize.width.toFloat()
                if (isVertical) {
                    guidelineSizeHeight = guidelineSizeWidth * landscapeAspectRatio
                } else {
                    guidelineSizeHeight = guidelineSizeWidth / landscapeAspectRatio
                }
            }
            if (guidelineSizeHeight > previewSize.height) {
                guidelineSizeHeight = previewSize.height.toFloat()
                if (isVertical) {
                    guidelineSizeWidth = guidelineSizeHeight / landscapeAspectRatio
                } else {
                    guidelineSizeWidth = guidelineSizeHeight * landscapeAspectRatio
                }
            }
        }
        
        val centerX = previewSize.width / 2f
        val centerY = previewSize.height / 2f
        
        return Rect(
            centerX - guidelineSizeWidth / 2f,
            centerY - guidelineSizeHeight / 2f,
            centerX + guidelineSizeWidth / 2f,
            centerY + guidelineSizeHeight / 2f
        )
    }

    /**
     * With the default 0.88 the width bounds are 0.73 and 0.98; aspectRatio is 1.25 for vertical
     * documents and 1 otherwise.
     */
    fun deriveDocumentSizeConstraint(
        isVertical: Boolean,
        maxWidthAsRatio: Float = 0.88f
    ) = DocumentAnalyzer.DocumentSizeConstraint(
        minWidth = maxWidthAsRatio - 0.15f,
        maxWidth = maxWidthAsRatio + 0.1f,
        aspectRatio = if (isVertical) 1.25f else 1f
    )
}
