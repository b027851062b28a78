/*
 * A stateless RxJava Action whose run only calls SessionHolder.finishWelcomeStep.
 */
package com.telrofen.welcome_sdk;

public final class WelcomeStepFinishRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        SessionHolder.finishWelcomeStep();
    }
}
