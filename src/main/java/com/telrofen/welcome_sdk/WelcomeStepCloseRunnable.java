/*
 * A stateless RxJava Action whose run only calls SessionHolder.closeWelcomeStep.
 */
package com.telrofen.welcome_sdk;

public final class WelcomeStepCloseRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        SessionHolder.closeWelcomeStep();
    }
}
