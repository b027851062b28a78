/*
 * Binds one SelfiePresenter to two callback roles. As a consumer it sends a Throwable to
 * onProcessingError, and as a flow transformer it turns an ApiCall into a ResultFlow through
 * composeFlow.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.Consumer2;

import reactive.ApiCall;
import reactive.FlowTransformer;
import reactive.ResultFlow;

public final class SelfiePresenterHandlers implements Consumer2, FlowTransformer {
    public final SelfiePresenter presenter;

    public SelfiePresenterHandlers(SelfiePresenter selfiePresenter) {
        this.presenter = selfiePresenter;
    }

    @Override
    public void accept(Object obj) {
        SelfiePresenter.onProcessingError(this.presenter, (Throwable) obj);
    }

    @Override
    public ResultFlow apply(ApiCall call) {
        // Delegates wholly to the presenter, so the flow is whatever composeFlow builds for this
        // call.
        return SelfiePresenter.composeFlow(this.presenter, call);
    }
}
