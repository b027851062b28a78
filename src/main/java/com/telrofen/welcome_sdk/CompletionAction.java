/*
 * Stateless Action whose run only calls the BrazeBannerSuspendLambda completion hook.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Action;

public final class CompletionAction implements Action {
    @Override
    public final void run() {
        BrazeBannerSuspendLambda.onCompleted();
    }
}
