/*
 * RxJava Action that runs one of two static tasks with the three objects stored at construction:
 * index 0 starts IncodeWelcome.runSessionStart, and anything else calls
 * ModuleHandler.handleModule.
 */
package com.telrofen.welcome_sdk;

import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import com.telrofen.welcome_sdk.modules.RecordModule;

public final class IndexedRunnable implements io.reactivex.functions.Action {
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The index is the last argument here, unlike in IndexedCallable. The objects are cast only in
     * run, so their types must match the branch the index selects.
     */
    public IndexedRunnable(Object first, Object second, Object third, int index) {
        this.index = index;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                IncodeWelcome.runSessionStart((IncodeWelcome) this.first, (OnboardingSessionListener) this.second, (SessionConfig) this.third);
                return;
            default:
                ModuleHandler.handleModule((ModuleHandler) this.first, (String) this.second, (RecordModule) this.third);
                return;
        }
    }
}
