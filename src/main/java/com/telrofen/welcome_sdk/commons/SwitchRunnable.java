/*
 * Adapts an RxJava Action so that running it calls a static runAction with the stored target:
 * BackgroundActionHelper for kind 0 and OtpPresenter for any other kind, with the target cast to
 * match.
 */
package com.telrofen.welcome_sdk.commons;

import com.telrofen.welcome_sdk.ui.phone_number.OtpPresenter;

public final class SwitchRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BackgroundActionHelper.runAction((BackgroundActionHelper) target);
                return;
            default:
                OtpPresenter.runAction((OtpPresenter) target);
        }
    }
}
