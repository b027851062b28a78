/*
 * A stateless RxJava Action whose run only calls SessionHolder.completeWelcomeStep.
 */
package com.telrofen.welcome_sdk;

public final class WelcomeStepRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        SessionHolder.completeWelcomeStep();
    }
}
