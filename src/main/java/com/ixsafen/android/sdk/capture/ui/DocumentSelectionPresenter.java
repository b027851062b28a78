/*
 * Presenter for document selection whose only action forwards a document-type selection event to
 * the injected AnalyticsInteractor. The constructor rejects a null interactor.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentSelectionPresenter {

    private final AnalyticsInteractor analyticsInteractor;

    public DocumentSelectionPresenter(AnalyticsInteractor analyticsInteractor) {
        Intrinsics.checkNotNullParameter(analyticsInteractor, "analyticsInteractor");
        this.analyticsInteractor = analyticsInteractor;
    }

    public final void trackDocumentSelection() {
        analyticsInteractor.trackDocumentTypeSelection();
    }

}
