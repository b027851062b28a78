/*
 * Callable that runs one of two static tasks, chosen by index, with the two objects stored at
 * construction. Index 0 starts IncodeWelcome.createSessionFlow, and any other index calls
 * DelayedOnboardingRepositoryImpl.processResult.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.data.local.model.delayed_onboarding.facematch.DelayedOnboardingRepositoryImpl;
import com.telrofen.welcome_sdk.data.remote.beans.OnboardingResult;

import java.util.concurrent.Callable;

public final class IndexedCallable implements Callable {
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The index comes first here, unlike in IndexedRunnable. first and second are cast only when
     * call runs, so a wrong type fails there with ClassCastException, not at construction.
     */
    public IndexedCallable(int index, Object first, Object second) {
        this.index = index;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        switch (this.index) {
            case 0:
                return IncodeWelcome.createSessionFlow((IncodeWelcome) this.first, (SessionConfig) this.second);
            default:
                return DelayedOnboardingRepositoryImpl.processResult((DelayedOnboardingRepositoryImpl) this.first, (OnboardingResult) this.second);
        }
    }
}
