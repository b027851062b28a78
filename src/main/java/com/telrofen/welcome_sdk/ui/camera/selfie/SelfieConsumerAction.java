/*
 * Callback bound to one SelfiePresenter. Kind 0 forwards a SelfieResponse to onSelfieResponse, and
 * any other kind forwards a Throwable to onSelfieError, so this one class can act as both success
 * and error handler.
 */
package com.telrofen.welcome_sdk.ui.camera.selfie;

import app.functions2.Consumer2;

import com.telrofen.welcome_sdk.data.remote.beans.SelfieResponse;

public final class SelfieConsumerAction implements Consumer2 {
    public final int kind;
    public final SelfiePresenter presenter;

    /**
     * Building one instance with kind 0 and one with another kind covers both outcomes.
     */
    public SelfieConsumerAction(final SelfiePresenter presenter, final int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                SelfiePresenter.onSelfieError(this.presenter, (Throwable)o);
                return;
            }

            case 0: {
                SelfiePresenter.onSelfieResponse(this.presenter, (SelfieResponse)o);
            }
        }
    }
}
