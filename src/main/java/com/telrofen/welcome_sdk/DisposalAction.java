/*
 * Stateless Action whose run calls BrazeBannerSuspendLambda.onDisposed and nothing else.
 */
package com.telrofen.welcome_sdk;

import app.functions2.Action;

public final class DisposalAction implements Action {
    @Override
    public final void run() {
        BrazeBannerSuspendLambda.onDisposed();
    }
}
