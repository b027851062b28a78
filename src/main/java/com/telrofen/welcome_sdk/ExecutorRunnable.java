/*
 * Stateless RxJava Action that runs BrazeBannerSuspendLambda.runAction each time it is invoked.
 */
package com.telrofen.welcome_sdk;

public final class ExecutorRunnable implements io.reactivex.functions.Action {
    @Override
    public final void run() {
        BrazeBannerSuspendLambda.runAction();
    }
}
