/*
 * Action whose run calls the static SelfiePresenter.onActionComplete; it captures no state.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.Action;

public final class SelfiePresenterRunnable implements Action {
    @Override
    public final void run() {
        SelfiePresenter.onActionComplete();
    }
}
