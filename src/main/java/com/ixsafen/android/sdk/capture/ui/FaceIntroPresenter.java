/*
 * Presenter for the face intro screen that reports the intro to the AnalyticsInteractor, always
 * with CaptureType.FACE. The constructor rejects a null interactor.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class FaceIntroPresenter {

    private final AnalyticsInteractor analyticsInteractor;

    public FaceIntroPresenter(AnalyticsInteractor analyticsInteractor) {
        Intrinsics.checkNotNullParameter(analyticsInteractor, "analyticsInteractor");
        this.analyticsInteractor = analyticsInteractor;
    }

    public final void trackFaceIntro() {
        analyticsInteractor.trackFaceIntro(CaptureType.FACE);
    }
}
