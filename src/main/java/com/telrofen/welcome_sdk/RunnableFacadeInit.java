package com.telrofen.welcome_sdk;

import Aq.a_2;

/**
 * Keeps no state: run only calls logFinished.
 */
public final class RunnableFacadeInit implements a_2 {
    @Override
    public final void run() {
        FaceLoginAttemptSyncer$3.logFinished();
    }
}
