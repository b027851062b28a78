/*
 * A stateless RxJava Action whose run only calls FaceLoginAttemptSyncer$3.logFinished.
 */
package com.telrofen.welcome_sdk;

import io.reactivex.functions.Action;

public final class RunnableFacadeInit implements Action {
    @Override
    public final void run() {
        FaceLoginAttemptSyncer$3.logFinished();
    }
}
