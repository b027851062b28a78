/*
 * Stateless Action whose run only invokes BrazeBannerSuspendLambda.onTerminated.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Action;

public final class TerminationAction implements Action {
    @Override
    public final void run() {
        BrazeBannerSuspendLambda.onTerminated();
    }
}
