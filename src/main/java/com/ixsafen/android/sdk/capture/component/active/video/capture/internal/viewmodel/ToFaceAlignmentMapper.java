/*
 * Classifies a detected face against the guidance oval by running FaceAlignmentChecks in a fixed
 * order and returning one alignment result.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture.internal.viewmodel;

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF;
import kotlin.jvm.internal.Intrinsics;

public final class ToFaceAlignmentMapper {
    private final FaceAlignmentChecks faceAlignmentChecks;

    public ToFaceAlignmentMapper(FaceAlignmentChecks faceAlignmentChecks) {
        Intrinsics.checkNotNullParameter(faceAlignmentChecks, "faceAlignmentChecks");
        this.faceAlignmentChecks = faceAlignmentChecks;
    }

    public final FaceAlignment map(IxsafenRectF ovalRect, IxsafenRectF faceRect, float acceptableMaxOffsets, boolean useFullOvalMinSize) {
        Intrinsics.checkNotNullParameter(ovalRect, "ovalRect");
        Intrinsics.checkNotNullParameter(faceRect, "faceRect");
        // The center test runs first, so a face whose center is out of range is reported as not in
        // frame whatever its size. Only a centered face reaches the size tests. Too small is
        // checked before too big, so a face meeting both conditions reads as too small. The offset
        // and min-size arguments affect only the center test.
        return this.faceAlignmentChecks.isFaceCenterAligned(ovalRect, faceRect, acceptableMaxOffsets, useFullOvalMinSize) ? this.faceAlignmentChecks.isFaceTooSmall(ovalRect, faceRect) ? FaceCenterIsInFrame.FaceIsTooSmall.INSTANCE : this.faceAlignmentChecks.isFaceTooBig(ovalRect, faceRect) ? FaceCenterIsInFrame.FaceIsTooBig.INSTANCE : FaceCenterIsInFrame.FaceIsAligned.INSTANCE : FaceCenterIsNotInFrame.INSTANCE;
    }
}
