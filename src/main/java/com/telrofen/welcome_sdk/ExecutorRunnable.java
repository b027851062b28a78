package com.telrofen.welcome_sdk;

/**
 * Stateless, so every instance runs the same BrazeBannerSuspendLambda action.
 */
public final class ExecutorRunnable implements Aq.a_2 {
    @Override
    public final void run() {
        BrazeBannerSuspendLambda.runAction();
    }
}
