/*
 * Presenter for the final screen that forwards one tracking call to the AnalyticsInteractor it is
 * given, which must not be null.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class FinalScreenPresenter {

    private final AnalyticsInteractor analyticsInteractor;

    public FinalScreenPresenter(AnalyticsInteractor analyticsInteractor) {
        Intrinsics.checkNotNullParameter(analyticsInteractor, "analyticsInteractor");
        this.analyticsInteractor = analyticsInteractor;
    }

    public final void trackFinalScreen() {
        analyticsInteractor.trackFinalScreen();
    }
}
