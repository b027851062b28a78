/*
 * Maps a face rectangle from camera-frame coordinates into preview coordinates. The face center is
 * scaled per axis, while the face's width and height are scaled by the mean of the two axis
 * ratios.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF;
import kotlin.jvm.internal.Intrinsics;

public final class ToPreviewCoordinatesTransformer {
    public final IxsafenRectF transform(IxsafenRectF srcFrameRect, IxsafenRectF faceRect, IxsafenRectF dstFrameRect) {
        Intrinsics.checkNotNullParameter(srcFrameRect, "srcFrameRect");
        Intrinsics.checkNotNullParameter(faceRect, "faceRect");
        Intrinsics.checkNotNullParameter(dstFrameRect, "dstFrameRect");
        // Example: a 100x100 source and a 200x400 preview give scale (2+4)/2 = 3. A 20x20 face
        // therefore becomes 60x60, even though the horizontal ratio alone is 2.
        float scale = ((dstFrameRect.width() / srcFrameRect.width()) + (dstFrameRect.height() / srcFrameRect.height())) / ((float) 2);
        float faceHalfWidth = (faceRect.width() / ((float) 2)) * scale;
        float faceHalfHeight = (faceRect.height() / ((float) 2)) * scale;
        // Only the frames' widths and heights are used, not their left or top. Face coordinates
        // are thus measured from the source origin and placed from the preview origin.
        float fromX = faceRect.getRight() / srcFrameRect.width();
        float toX = faceRect.getLeft() / srcFrameRect.width();
        float fromY = faceRect.getTop() / srcFrameRect.height();
        float toY = faceRect.getBottom() / srcFrameRect.height();
        IxsafenRectF faceOnPreviewRect = new IxsafenRectF(dstFrameRect.width() * toX, dstFrameRect.height() * fromY, dstFrameRect.width() * fromX, dstFrameRect.height() * toY);
        float cX = faceOnPreviewRect.centerX();
        float cY = faceOnPreviewRect.centerY();
        // In that example, a face spanning 10..30 on both axes gets center (40, 80) and maps to
        // 10..70 by 50..110.
        return new IxsafenRectF(cX - faceHalfWidth, cY - faceHalfHeight, cX + faceHalfWidth, cY + faceHalfHeight);
    }
}
